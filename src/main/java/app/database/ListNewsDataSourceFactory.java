/*
 * Hands paging a new ListNewsDataSource each time one is needed, all bound to the same stored DAO
 * and query.
 */
package app.database;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import net.lantetix.phone.database.dao.ListNewsDao_Impl;

public final class ListNewsDataSourceFactory extends DataSource.Factory {
    public final ListNewsDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ListNewsDataSourceFactory(ListNewsDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final DataSource create() {
        // A new source is built per call because an invalidated source cannot be reused. It
        // watches the ListNews table and reaches the database through the DAO's database field.
        return new ListNewsDataSource(dao.database, query, false, true, new String[]{"ListNews"});
    }
}
