package com.velvovik.internal

/**
 * State of a manager that has not loaded anything; the stub manager returns a fresh one.
 */
class ManagerState
