/*
 * Maps the rows of one page of a Room limit/offset paged query into entity objects.
 * LimitOffsetPagingSource runs the given query over the given tables with its own LIMIT and OFFSET
 * and passes each page's cursor to convertRows. The kind fixed at construction decides which
 * column set is read and which entity type each row becomes. Because kind is final, one source
 * yields a single entity type for its whole life, so a comment source never mixes in news or video
 * rows. The column names below must match the query's result columns, or every page conversion
 * fails.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.database.entity.CommentEntity;
import net.lantetix.phone.database.entity.ListNewsEntity;
import net.lantetix.phone.database.entity.ListVideoEntity;

// Paging source whose kind selects the row type: comments (0), news (1) or videos (other).
public final class ContentPagingSource extends LimitOffsetPagingSource {

    /**
     * Chooses the row mapping in convertRows: 0 gives CommentEntity, 1 gives ListNewsEntity, and
     * every other value, for example 2 or -1, falls to ListVideoEntity.
     */
    public final int kind;
    public final Object dao;

    /**
     * Passes the query, the database and the observed table names to LimitOffsetPagingSource,
     * which watches those tables to learn when the data has changed and the pages must be
     * reloaded.
     */
    public ContentPagingSource(Object dao, RoomSQLiteQuery roomSQLiteQuery, RoomDatabase roomDatabase, String[] tables, int kind) {
        super(roomSQLiteQuery, roomDatabase, tables);
        this.kind = kind;
        this.dao = dao;
    }

    @Override // androidx.room.paging.LimitOffsetPagingSource
    public final List convertRows(Cursor cursor) {
        ArrayList arrayList;
        switch (this.kind) {
            case 0:
                Cursor query = cursor;
                // getColumnIndexOrThrow throws IllegalArgumentException when the query returns no
                // column with this name, so renaming a column in the entity or query without
                // changing this string makes every page load fail.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "mid");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "user_name");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "user_image_url");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "date");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "reply_count");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "like_count");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "is_hidden");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "is_pinned");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "is_editor");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "main_id");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "main_position");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "sub_position");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "is_mocked");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "session");
                // Sized to the row count so the list does not grow while it fills; getCount is the
                // number of rows in this page only, not in the whole table.
                arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    // Arguments are positional and must follow the CommentEntity constructor's
                    // parameter order. The four flag columns are stored as integers and become
                    // booleans by comparison with zero, so 0 gives false and any other value, such
                    // as 1 or 2, gives true. Only main_id is checked for SQL NULL and passed on as
                    // a Java null. The id is read as a string here, unlike the numeric ids of the
                    // other two kinds.
                    arrayList.add(new CommentEntity(
                            query.getString(columnIndexOrThrow),
                            query.getString(columnIndexOrThrow2),
                            query.getString(columnIndexOrThrow3),
                            query.getString(columnIndexOrThrow4),
                            query.getString(columnIndexOrThrow5),
                            query.getLong(columnIndexOrThrow6),
                            query.getInt(columnIndexOrThrow7),
                            query.getInt(columnIndexOrThrow8),
                            query.getInt(columnIndexOrThrow9) != 0,
                            query.getInt(columnIndexOrThrow10) != 0,
                            query.getInt(columnIndexOrThrow11) != 0,
                            query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12),
                            query.getInt(columnIndexOrThrow13),
                            query.getInt(columnIndexOrThrow14),
                            query.getInt(columnIndexOrThrow15) != 0,
                            query.getLong(columnIndexOrThrow16)));
                }
                // Returning here ends the method, so control never falls through into the news
                // branch.
                return arrayList;
            case 1:
                Cursor query2 = cursor;
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query2, "chs_type");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query2, "submenu_id");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query2, "list_id");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query2, "type");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query2, "id");
                int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query2, "title");
                int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query2, "img");
                int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query2, "is_adult");
                int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query2, "is_video");
                int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query2, "publish_time");
                int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query2, "create_time");
                int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query2, "position");
                int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query2, "top_mood_list");
                int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query2, "dmp_label");
                int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query2, "top_comment");
                int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query2, "news_style");
                int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query2, "short_title");
                int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query2, "audio_male_source");
                int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query2, "audio_female_source");
                int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query2, "audio_ad_source");
                int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query2, "audio_ad_title");
                int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query2, "audio_male_source2");
                int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query2, "audio_female_source2");
                arrayList = new ArrayList(query2.getCount());
                while (query2.moveToNext()) {
                    // Positional arguments must match ListNewsEntity's constructor. submenu_id,
                    // list_id, id and both time columns are read as long, while chs_type, type,
                    // position and news_style are read as int. is_adult and is_video become true
                    // for any nonzero value. Text columns such as top_mood_list, dmp_label and
                    // top_comment are handed over as raw strings, with no parsing here.
                    arrayList.add(new ListNewsEntity(
                            query2.getInt(columnIndexOrThrow17),
                            query2.getLong(columnIndexOrThrow18),
                            query2.getLong(columnIndexOrThrow19),
                            query2.getInt(columnIndexOrThrow20),
                            query2.getLong(columnIndexOrThrow21),
                            query2.getString(columnIndexOrThrow22),
                            query2.getString(columnIndexOrThrow23),
                            query2.getInt(columnIndexOrThrow24) != 0,
                            query2.getInt(columnIndexOrThrow25) != 0,
                            query2.getLong(columnIndexOrThrow26),
                            query2.getLong(columnIndexOrThrow27),
                            query2.getInt(columnIndexOrThrow28),
                            query2.getString(columnIndexOrThrow29),
                            query2.getString(columnIndexOrThrow30),
                            query2.getString(columnIndexOrThrow31),
                            query2.getInt(columnIndexOrThrow32),
                            query2.getString(columnIndexOrThrow33),
                            query2.getString(columnIndexOrThrow34),
                            query2.getString(columnIndexOrThrow35),
                            query2.getString(columnIndexOrThrow36),
                            query2.getString(columnIndexOrThrow37),
                            query2.getString(columnIndexOrThrow38),
                            query2.getString(columnIndexOrThrow39)));
                }
                return arrayList;
            // Every kind other than 0 and 1 lands here, so any such value produces video entities
            // instead of raising an error.
            default:
                Cursor query3 = cursor;
                // list_type and list_id are read as int here, whereas the news branch reads its
                // list_id as long.
                int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query3, "list_type");
                int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query3, "list_id");
                int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query3, "id");
                int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(query3, "type");
                int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(query3, "title");
                int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(query3, "img");
                int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(query3, "url");
                int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(query3, "play_url");
                int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(query3, "share_link");
                int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(query3, "video_type");
                int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(query3, "video_duration");
                int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(query3, "description");
                int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(query3, "date");
                int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(query3, "start_time");
                int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(query3, "end_time");
                int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(query3, "is_adult");
                int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(query3, "chat_source_to");
                int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(query3, "chat_group_code");
                int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(query3, "has_copyright");
                int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(query3, "copyright_message");
                int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(query3, "position");
                int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(query3, "program_id");
                int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(query3, "program_name");
                int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(query3, "program_img");
                int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(query3, "program_type");
                int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(query3, "img_direction");
                int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(query3, "img_aspect_ratio");
                int columnIndexOrThrow69 = CursorUtil.getColumnIndexOrThrow(query3, "tags_json");
                arrayList = new ArrayList(query3.getCount());
                while (query3.moveToNext()) {
                    // Positional arguments must match ListVideoEntity's constructor. The id, date,
                    // start_time, end_time and program_id are read as long, and is_adult and
                    // has_copyright become true for any nonzero value. tags_json, img_direction
                    // and img_aspect_ratio are handed over as raw strings, with no parsing here.
                    arrayList.add(new ListVideoEntity(
                            query3.getInt(columnIndexOrThrow42),
                            query3.getInt(columnIndexOrThrow43),
                            query3.getLong(columnIndexOrThrow44),
                            query3.getInt(columnIndexOrThrow45),
                            query3.getString(columnIndexOrThrow46),
                            query3.getString(columnIndexOrThrow47),
                            query3.getString(columnIndexOrThrow48),
                            query3.getString(columnIndexOrThrow49),
                            query3.getString(columnIndexOrThrow50),
                            query3.getInt(columnIndexOrThrow51),
                            query3.getInt(columnIndexOrThrow52),
                            query3.getString(columnIndexOrThrow53),
                            query3.getLong(columnIndexOrThrow54),
                            query3.getLong(columnIndexOrThrow55),
                            query3.getLong(columnIndexOrThrow56),
                            query3.getInt(columnIndexOrThrow57) != 0,
                            query3.getString(columnIndexOrThrow58),
                            query3.getString(columnIndexOrThrow59),
                            query3.getInt(columnIndexOrThrow60) != 0,
                            query3.getString(columnIndexOrThrow61),
                            query3.getInt(columnIndexOrThrow62),
                            query3.getLong(columnIndexOrThrow63),
                            query3.getString(columnIndexOrThrow64),
                            query3.getString(columnIndexOrThrow65),
                            query3.getInt(columnIndexOrThrow66),
                            query3.getString(columnIndexOrThrow67),
                            query3.getString(columnIndexOrThrow68),
                            query3.getString(columnIndexOrThrow69)));
                }
                return arrayList;
        }
    }
}
