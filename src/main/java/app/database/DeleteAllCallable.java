package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.ListVideoDao_Impl;

/**
 * Deletes the rows of one list (list_type, list_id) in a transaction and returns the count.
 */
public final class DeleteAllCallable implements Callable<Integer> {
    public final ListVideoDao_Impl dao;
    public final int listType;
    public final int listId;

    public DeleteAllCallable(ListVideoDao_Impl dao, int listType, int listId) {
        this.dao = dao;
        this.listType = listType;
        this.listId = listId;
    }

    @Override
    public Integer call() {
        // insertAdapter holds the statement of mode 0, which deletes one list.
        SupportSQLiteStatement statement = dao.insertAdapter.acquire();
        statement.bindLong(1, listType);
        statement.bindLong(2, listId);
        try {
            dao.database.beginTransaction();
            try {
                Integer result = statement.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
                return result;
            } finally {
                dao.database.endTransaction();
            }
        } finally {
            dao.insertAdapter.release(statement);
        }
    }
}
