package com.solvovia

/** What a manager's start-up ended with: the [error] (null on success) and the [manager]. */
class ManagerState(val error: String?, val manager: AdManager)
