package com.solvovia;

import android.database.sqlite.SQLiteStatement;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Finds the tables flagged in the database's modification log and resets the flags (case 21 of
 * MultiTaskRunnable, run when pendingRefresh is set).
 */
final class TableInvalidationTracker {
    final AppDatabase database;
    final AtomicBoolean pendingRefresh = new AtomicBoolean();
    /** Entries of observer to ObserverWrapper; nothing registers one. */
    final Set observers = new HashSet();
    SQLiteStatement cleanupStatement;

    TableInvalidationTracker(AppDatabase database) {
        this.database = database;
    }

    /** False until the database is open; then prepares the cleanup statement once. */
    boolean ensureInitialized() {
        DatabaseConnection connection = database.openHelper.connection;
        if (connection == null) {
            return false;
        }
        if (cleanupStatement == null) {
            cleanupStatement = connection.sqliteDatabase.compileStatement(
                    "UPDATE room_table_modification_log SET invalidated = ? WHERE invalidated = ?");
            cleanupStatement.bindLong(1, 0);
            cleanupStatement.bindLong(2, 1);
        }
        return true;
    }
}
