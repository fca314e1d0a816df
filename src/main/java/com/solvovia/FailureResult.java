package com.solvovia;

/** A worker's result: the work failed and is not retried. */
final class FailureResult {
}
