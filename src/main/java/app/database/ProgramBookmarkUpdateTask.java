/*
 * Writes changes to the ProgramBookmark table inside a Room transaction when called. Kind 0 treats
 * items as favorite ids, deletes every bookmark whose favorite_id matches one of them and returns
 * the deleted row count. Any other kind upserts items as bookmark entities and returns Unit.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import net.lantetix.phone.database.dao.ProgramBookmarkDao_Impl;

// Deletes bookmarks by favorite id (kind 0) or upserts bookmarks (other kinds) in a transaction.
public final class ProgramBookmarkUpdateTask implements Callable<Object> {
    public final int kind;
    public final ProgramBookmarkDao_Impl dao;
    public final List items;

    public ProgramBookmarkUpdateTask(ProgramBookmarkDao_Impl programBookmarkDao_Impl, List items, int kind) {
        this.kind = kind;
        this.dao = programBookmarkDao_Impl;
        this.items = items;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        List bookmarkList = this.items;
        ProgramBookmarkDao_Impl programBookmarkDao_Impl = this.dao;
        switch (this.kind) {
            case 0:
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM ProgramBookmark WHERE favorite_id IN (");
                int size = bookmarkList.size();
                // Appends one comma-separated ? per id, so three ids give IN (?,?,?) and the bound
                // values line up with the placeholders.
                StringUtil.appendPlaceholders(builder, size);
                builder.append(")");
                SupportSQLiteStatement compileStatement = programBookmarkDao_Impl.__db.compileStatement(builder.toString());
                Iterator it = bookmarkList.iterator();
                // SQLite bind indexes start at 1, not 0. Each item is cast to Long, so for this
                // kind the list must hold only non-null Longs.
                int index = 1;
                while (it.hasNext()) {
                    compileStatement.bindLong(index, (Long) it.next());
                    index++;
                }
                RoomDatabase roomDatabase = programBookmarkDao_Impl.__db;
                roomDatabase.beginTransaction();
                try {
                    // If the delete throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the change back.
                    Integer valueOf = Integer.valueOf(compileStatement.executeUpdateDelete());
                    roomDatabase.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                RoomDatabase roomDatabase2 = programBookmarkDao_Impl.__db;
                roomDatabase2.beginTransaction();
                try {
                    // The upsert adapter inserts each entity or updates the existing row on a key
                    // conflict; all of the entities commit together or roll back together.
                    programBookmarkDao_Impl.__upsertionAdapterOfProgramBookmarkEntity.upsert(bookmarkList);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
