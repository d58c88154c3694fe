/*
 * Turns pages of rows from a news table query into ListNewsEntity objects for Room's limit/offset
 * paging. The superclass runs the query one page at a time and passes each page's cursor to
 * convertRows. convertRows looks up all 23 column positions once by name, then builds one entity
 * per row in cursor order. The constructor only forwards the database, query, flags and table
 * names to the superclass, which watches those tables for changes.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.database.entity.ListNewsEntity;

/**
 * Each instance serves one query. After a watched table changes, the superclass invalidates it,
 * and a new instance has to come from ListNewsDataSourceFactory.
 */
public final class ListNewsDataSource extends LimitOffsetDataSource {
    /**
     * Receives a cursor over a single page. Every column name below must exist in the query's
     * result, so renaming a column in the table or query means changing the matching string here
     * too.
     */
    @Override
    public final List convertRows(Cursor cursorp)
    {
        // Indexes are resolved once per page, not per row. getColumnIndexOrThrow throws
        // IllegalArgumentException when a name is absent, before any row is read.
        final int _cursorIndexOfChsType = CursorUtil.getColumnIndexOrThrow(cursorp, "chs_type");
        final int _cursorIndexOfSubmenuId = CursorUtil.getColumnIndexOrThrow(cursorp, "submenu_id");
        final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(cursorp, "list_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursorp, "type");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursorp, "id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursorp, "title");
        final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(cursorp, "img");
        final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(cursorp, "is_adult");
        final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(cursorp, "is_video");
        final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(cursorp, "publish_time");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursorp, "create_time");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursorp, "position");
        final int _cursorIndexOfTopMoodList = CursorUtil.getColumnIndexOrThrow(cursorp, "top_mood_list");
        final int _cursorIndexOfDmpLabel = CursorUtil.getColumnIndexOrThrow(cursorp, "dmp_label");
        final int _cursorIndexOfTopComment = CursorUtil.getColumnIndexOrThrow(cursorp, "top_comment");
        final int _cursorIndexOfNewsStyle = CursorUtil.getColumnIndexOrThrow(cursorp, "news_style");
        final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(cursorp, "short_title");
        final int _cursorIndexOfAudioMaleSource = CursorUtil.getColumnIndexOrThrow(cursorp, "audio_male_source");
        final int _cursorIndexOfAudioFemaleSource = CursorUtil.getColumnIndexOrThrow(cursorp, "audio_female_source");
        final int _cursorIndexOfAudioAdSource = CursorUtil.getColumnIndexOrThrow(cursorp, "audio_ad_source");
        final int _cursorIndexOfAudioAdTitle = CursorUtil.getColumnIndexOrThrow(cursorp, "audio_ad_title");
        final int _cursorIndexOfAudioMaleSource2 = CursorUtil.getColumnIndexOrThrow(cursorp, "audio_male_source2");
        final int _cursorIndexOfAudioFemaleSource2 = CursorUtil.getColumnIndexOrThrow(cursorp, "audio_female_source2");
        // The list is presized to the page's row count, so a page of 20 rows gives capacity 20 and
        // the list never grows while filling.
        final List<ListNewsEntity> _result = new ArrayList<ListNewsEntity>(cursorp.getCount());
        // moveToNext steps forward from the cursor's current position. A fresh cursor sits before
        // the first row, so each row is read once, and an empty page yields an empty list.
        while(cursorp.moveToNext()) {
            final ListNewsEntity _item;
            final int _tmpChsType;
            _tmpChsType = cursorp.getInt(_cursorIndexOfChsType);
            final long _tmpSubmenuId;
            _tmpSubmenuId = cursorp.getLong(_cursorIndexOfSubmenuId);
            final long _tmpListId;
            _tmpListId = cursorp.getLong(_cursorIndexOfListId);
            final int _tmpType;
            _tmpType = cursorp.getInt(_cursorIndexOfType);
            final long _tmpId;
            _tmpId = cursorp.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = cursorp.getString(_cursorIndexOfTitle);
            final String _tmpImg;
            _tmpImg = cursorp.getString(_cursorIndexOfImg);
            final boolean _tmpIsAdult;
            final int _tmp;
            _tmp = cursorp.getInt(_cursorIndexOfIsAdult);
            // SQLite has no boolean type, so flags are stored as integers: 0 maps to false and any
            // other value, such as 1 or 2, maps to true. is_video below follows the same rule.
            _tmpIsAdult = _tmp != 0;
            final boolean _tmpIsVideo;
            final int _tmp_1;
            _tmp_1 = cursorp.getInt(_cursorIndexOfIsVideo);
            _tmpIsVideo = _tmp_1 != 0;
            final long _tmpPublishTime;
            _tmpPublishTime = cursorp.getLong(_cursorIndexOfPublishTime);
            final long _tmpCreateTime;
            _tmpCreateTime = cursorp.getLong(_cursorIndexOfCreateTime);
            final int _tmpPosition;
            _tmpPosition = cursorp.getInt(_cursorIndexOfPosition);
            final String _tmpTopMoodList;
            _tmpTopMoodList = cursorp.getString(_cursorIndexOfTopMoodList);
            final String _tmpDmpLabel;
            _tmpDmpLabel = cursorp.getString(_cursorIndexOfDmpLabel);
            final String _tmpTopComment;
            _tmpTopComment = cursorp.getString(_cursorIndexOfTopComment);
            final int _tmpNewsStyle;
            _tmpNewsStyle = cursorp.getInt(_cursorIndexOfNewsStyle);
            final String _tmpShortTitle;
            _tmpShortTitle = cursorp.getString(_cursorIndexOfShortTitle);
            final String _tmpAudioMaleSource;
            _tmpAudioMaleSource = cursorp.getString(_cursorIndexOfAudioMaleSource);
            final String _tmpAudioFemaleSource;
            _tmpAudioFemaleSource = cursorp.getString(_cursorIndexOfAudioFemaleSource);
            final String _tmpAudioAdSource;
            _tmpAudioAdSource = cursorp.getString(_cursorIndexOfAudioAdSource);
            final String _tmpAudioAdTitle;
            _tmpAudioAdTitle = cursorp.getString(_cursorIndexOfAudioAdTitle);
            final String _tmpAudioMaleSource2;
            _tmpAudioMaleSource2 = cursorp.getString(_cursorIndexOfAudioMaleSource2);
            final String _tmpAudioFemaleSource2;
            _tmpAudioFemaleSource2 = cursorp.getString(_cursorIndexOfAudioFemaleSource2);
            // Arguments are positional and must follow ListNewsEntity's constructor order.
            // Neighbours often share a type, such as submenu_id and list_id as longs or the long
            // run of strings. A swap there still compiles and silently puts values into the wrong
            // fields.
            _item = new ListNewsEntity(_tmpChsType,_tmpSubmenuId,_tmpListId,_tmpType,_tmpId,_tmpTitle,_tmpImg,_tmpIsAdult,_tmpIsVideo,_tmpPublishTime,_tmpCreateTime,_tmpPosition,_tmpTopMoodList,_tmpDmpLabel,_tmpTopComment,_tmpNewsStyle,_tmpShortTitle,_tmpAudioMaleSource,_tmpAudioFemaleSource,_tmpAudioAdSource,_tmpAudioAdTitle,_tmpAudioMaleSource2,_tmpAudioFemaleSource2);
            _result.add(_item);
        }
        // A new list is built on each call and holds the entities in the row order the paged query
        // produced.
        return _result;
    }

    /**
     * All five arguments go unchanged to LimitOffsetDataSource. The tables array names what the
     * superclass observes for invalidation.
     */
    public ListNewsDataSource(RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean countingQuery, String[] tables)
    {
        super(db,query,inTransaction,countingQuery,tables);
    }
}
