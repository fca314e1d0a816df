package com.solvovia;

/** A worker's result: the work is to be retried later. */
final class RetryResult {
}
