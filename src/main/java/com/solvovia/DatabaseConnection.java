/*
 * Wraps one SQLiteDatabase and passes the transaction calls straight through. Callers begin, mark
 * success, then end; ending without the mark rolls the work back.
 */
package com.solvovia;

import android.database.sqlite.SQLiteDatabase;

/** An open SQLite database with its transaction calls. */
final class DatabaseConnection {
    final SQLiteDatabase sqliteDatabase;

    DatabaseConnection(SQLiteDatabase sqliteDatabase) {
        this.sqliteDatabase = sqliteDatabase;
    }

    void beginTransaction() {
        sqliteDatabase.beginTransaction();
    }

    void setTransactionSuccessful() {
        sqliteDatabase.setTransactionSuccessful();
    }

    void endTransaction() {
        sqliteDatabase.endTransaction();
    }
}
