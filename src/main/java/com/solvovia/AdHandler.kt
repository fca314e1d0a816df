package com.solvovia

/** Supplies the last-page ads a manager falls back to when no network ad is loaded. */
interface AdHandler
