package com.solvovia;

/** A registered table observer. */
final class ObserverWrapper {
}
