package com.solvovia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The SQLite database of the work runtime, opened on first use. It holds the work specs and the
 * table modification log its invalidation tracker reads.
 */
final class AppDatabase {
    final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    final OpenHelper openHelper = new OpenHelper();
    final boolean writeAheadLoggingEnabled;
    private final Context context;
    private final String name;

    AppDatabase(Context context, String name, boolean writeAheadLogging) {
        this.context = context;
        this.name = name;
        this.writeAheadLoggingEnabled = writeAheadLogging;
    }

    Cursor query(SimpleQuery query) {
        return openHelper.getWritableDatabase().sqliteDatabase.rawQuery(query.sql, null);
    }

    /** The work spec table is read here directly. */
    AppDatabase workSpecDao() {
        return this;
    }

    /** The stored work spec with this id, or null. */
    WorkSpecRecord getWorkSpec(String id) {
        try (Cursor cursor = openHelper.getWritableDatabase().sqliteDatabase.rawQuery(
                "SELECT requires_network FROM WorkSpec WHERE id = ?", new String[] {id})) {
            return cursor.moveToFirst() ? new WorkSpecRecord(id, cursor.getInt(0) != 0) : null;
        }
    }

    final class OpenHelper {
        /** Null until the database is opened. */
        volatile DatabaseConnection connection;

        synchronized DatabaseConnection getWritableDatabase() {
            if (connection == null) {
                SQLiteDatabase db = context.openOrCreateDatabase(name,
                        writeAheadLoggingEnabled ? Context.MODE_ENABLE_WRITE_AHEAD_LOGGING : 0, null);
                db.execSQL("CREATE TABLE IF NOT EXISTS WorkSpec (id TEXT PRIMARY KEY, requires_network INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
                connection = new DatabaseConnection(db);
            }
            return connection;
        }
    }
}
