/*
 * Executes one of two shared prepared statements held by a CommentDao_Impl inside a transaction,
 * binding a string key and a long id, and returns how many rows the statement changed. call()
 * always forwards to deleteComment(), where the variant picks the statement: 0 uses the dao's
 * __preparedStmtOfUpdateLikeCount, any other value its __preparedStmtOfDelete.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.CommentDao_Impl;

public final class CommentDeleteTask implements Callable {
    // Selects which of the DAO's prepared statements is run.
    public final int variant;
    public final CommentDao_Impl dao;
    public final String key;
    public final long commentId;

    public CommentDeleteTask(CommentDao_Impl dao, String key, long commentId, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.key = key;
        this.commentId = commentId;
    }

    @Override
    public final Object call() {
        Object result;
        switch(this.variant) {
            case 0: {
                result = deleteComment();
                break;
            }
            default: {
                result = deleteComment();
                break;
            }
        }
        return result;
    }

    /**
     * The statement is acquired from its shared holder, bound, run and released in that order;
     * release sits in the outer finally, so the holder gets it back even when the update throws.
     */
    public final Integer deleteComment() {
        Integer result;
        switch(this.variant) {
            case 0: {
                SharedSQLiteStatement _stmtDelete;
                RoomDatabase _db;
                SupportSQLiteStatement _stmt;
                int _tmp;
                // Mode 1 of CommentDeleteStatement: id=? AND session=?.
                _stmtDelete = dao.__preparedStmtOfUpdateLikeCount;
                _db = dao.__db;
                _stmt = _stmtDelete.acquire();
                // The key goes to placeholder 1 and commentId to placeholder 2, so the SQL behind
                // the statement must list its parameters in that order.
                _stmt.bindString(1, key);
                _stmt.bindLong(2, commentId);
                try {
                    _db.beginTransaction();
                    try {
                        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                        // endTransaction rolls the change back.
                        _tmp = _stmt.executeUpdateDelete();
                        _db.setTransactionSuccessful();
                    } finally {
                        _db.endTransaction();
                    }
                    // The row count is boxed into an Integer; 0 means no row matched the two bound
                    // values.
                    result = _tmp;
                } finally {
                    _stmtDelete.release(_stmt);
                }
                break;
            }
            default: {
                SharedSQLiteStatement _stmtClear;
                RoomDatabase _db;
                SupportSQLiteStatement _stmt;
                int _tmp;
                // Mode 2 of CommentDeleteStatement: main_id=? AND session=?.
                _stmtClear = dao.__preparedStmtOfDelete;
                _db = dao.__db;
                _stmt = _stmtClear.acquire();
                // Bound the same way as variant 0, key first and then commentId.
                _stmt.bindString(1, key);
                _stmt.bindLong(2, commentId);
                try {
                    _db.beginTransaction();
                    try {
                        _tmp = _stmt.executeUpdateDelete();
                        _db.setTransactionSuccessful();
                    } finally {
                        _db.endTransaction();
                    }
                    result = _tmp;
                } finally {
                    _stmtClear.release(_stmt);
                }
                break;
            }
        }
        return result;
    }
}
