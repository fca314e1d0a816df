package com.solvovia;

/** A stored work request: its id and the constraints it runs under. */
final class WorkSpecRecord {
    final String id;
    final boolean requiresNetwork;

    WorkSpecRecord(String id, boolean requiresNetwork) {
        this.id = id;
        this.requiresNetwork = requiresNetwork;
    }
}
