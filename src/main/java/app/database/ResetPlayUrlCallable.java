/*
 * Runs the DAO's shared update statement for one list. It binds the url and the two list keys in
 * that order, executes the statement inside a database transaction, and hands the statement back
 * to the DAO's adapter whether or not the update succeeds.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import net.lantetix.phone.database.dao.ListVideoDao_Impl;

/**
 * Sets play_url of every row of one list (list_type, list_id) to url, in a transaction.
 */
public final class ResetPlayUrlCallable implements Callable<Unit> {
    public final ListVideoDao_Impl dao;
    public final String url;
    public final int listType;
    public final int listId;

    public ResetPlayUrlCallable(ListVideoDao_Impl dao, String url, int listType, int listId) {
        this.dao = dao;
        this.url = url;
        this.listType = listType;
        this.listId = listId;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement statement = dao.updateAdapter.acquire();
        // A null url is bound as SQL NULL through bindNull instead of going to bindString.
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }
        statement.bindLong(2, listType);
        statement.bindLong(3, listId);
        try {
            // Calling setTransactionSuccessful before endTransaction commits the update. If
            // executeUpdateDelete throws, endTransaction runs without it and the change is rolled
            // back.
            dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                dao.database.endTransaction();
            }
        } finally {
            // The outer finally returns the statement to updateAdapter even when the transaction
            // throws.
            dao.updateAdapter.release(statement);
        }
    }
}
