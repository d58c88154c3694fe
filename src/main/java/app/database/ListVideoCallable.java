/*
 * Runs one prepared Room query against ListVideo data and returns its result, with the mode fixed
 * at construction deciding what is read and when the query object is given back. call() sends
 * modes 1 and 2 to queryList, which maps every row to a ListVideoEntity, and every other mode to
 * queryInteger, which reads one integer from the first row. Every mode but 1 releases the query in
 * a finally block right after closing the cursor. Mode 1 keeps the query and releases it only from
 * finalize(), so one instance can be called repeatedly. The DAO is used only for its database
 * field.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.ListVideoDao_Impl;
import net.lantetix.phone.database.entity.ListVideoEntity;

/**
 * All three fields are final and set once by the constructor, so an instance never changes its
 * mode or its query.
 */
public final class ListVideoCallable implements Callable {
    /**
     * Selects the branch in call(), queryInteger(), queryList() and finalize(). Mode 0 is a count,
     * 1 a list kept for repeat calls, 2 a list released at once, and any other value a nullable
     * integer.
     */
    public final int mode;
    public final ListVideoDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ListVideoCallable(ListVideoDao_Impl dao, RoomSQLiteQuery query, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Traces: mode 0 reaches queryInteger's case 0, mode 1 reaches queryList's case 1, and
        // mode 2 reaches queryList's default branch. Any other mode, such as 3 or -1, falls to
        // queryInteger's default branch.
        switch (this.mode) {
            case 0: return queryInteger();
            case 1: return queryList();
            case 2: return queryList();
            default: return queryInteger();
        }
    }

    /**
     * Reads column 0 of the first row only, and any further rows are ignored. Both branches
     * release the query even when reading throws.
     */
    public final Integer queryInteger() {
        switch (this.mode) {
            case 0: {
                // Counting query: an empty result counts as zero
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    // release() returns the query to RoomSQLiteQuery's shared pool, so this
                    // instance must not be called again after this branch has run.
                    cursor.close();
                    this.query.release();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // A missing row and a NULL value both give null. For example, a MAX over an
                    // empty table returns one row whose column is NULL, and the caller then sees
                    // null rather than 0.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
        }
    }

    /**
     * Both branches build the same ListVideoEntity list from 28 named columns. They differ only in
     * whether the query is released before returning.
     */
    public final ArrayList queryList() {
        switch (this.mode) {
            case 1: {
                // The query is released in finalize() for this mode
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                ArrayList list;
                try {
                    // Column lookups happen once, before the loop. If a name is missing, the
                    // lookup throws, and the finally block still closes the cursor.
                    final int listTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_type");
                    final int listIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_id");
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int imgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img");
                    final int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    final int playUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_url");
                    final int shareLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share_link");
                    final int videoTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_type");
                    final int videoDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_duration");
                    final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    final int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    final int isAdultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_adult");
                    final int chatSourceToIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_source_to");
                    final int chatGroupCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_group_code");
                    final int hasCopyrightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_copyright");
                    final int copyrightMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "copyright_message");
                    final int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    final int programIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "program_id");
                    final int programNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "program_name");
                    final int programImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "program_img");
                    final int programTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "program_type");
                    final int imgDirectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img_direction");
                    final int imgAspectRatioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img_aspect_ratio");
                    final int tagsJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags_json");
                    // Capacity is the row count, so an empty result gives an empty list, never
                    // null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int listType = cursor.getInt(listTypeIndex);
                        int listId = cursor.getInt(listIdIndex);
                        long id = cursor.getLong(idIndex);
                        int type = cursor.getInt(typeIndex);
                        String title = cursor.getString(titleIndex);
                        String img = cursor.getString(imgIndex);
                        String url = cursor.getString(urlIndex);
                        String playUrl = cursor.getString(playUrlIndex);
                        String shareLink = cursor.getString(shareLinkIndex);
                        int videoType = cursor.getInt(videoTypeIndex);
                        int videoDuration = cursor.getInt(videoDurationIndex);
                        String description = cursor.getString(descriptionIndex);
                        long date = cursor.getLong(dateIndex);
                        long startTime = cursor.getLong(startTimeIndex);
                        long endTime = cursor.getLong(endTimeIndex);
                        // Flags stored as integers map 0 to false and any nonzero value to true.
                        // has_copyright below follows the same rule.
                        boolean isAdult = cursor.getInt(isAdultIndex) != 0;
                        String chatSourceTo = cursor.getString(chatSourceToIndex);
                        String chatGroupCode = cursor.getString(chatGroupCodeIndex);
                        boolean hasCopyright = cursor.getInt(hasCopyrightIndex) != 0;
                        String copyrightMessage = cursor.getString(copyrightMessageIndex);
                        int position = cursor.getInt(positionIndex);
                        long programId = cursor.getLong(programIdIndex);
                        String programName = cursor.getString(programNameIndex);
                        String programImg = cursor.getString(programImgIndex);
                        int programType = cursor.getInt(programTypeIndex);
                        String imgDirection = cursor.getString(imgDirectionIndex);
                        String imgAspectRatio = cursor.getString(imgAspectRatioIndex);
                        String tagsJson = cursor.getString(tagsJsonIndex);
                        // Arguments are positional and follow ListVideoEntity's constructor order.
                        // Adjacent fields of the same type, such as date, start_time and end_time,
                        // would still compile if swapped.
                        list.add(new ListVideoEntity(listType, listId, id, type, title, img, url, playUrl, shareLink, videoType,
                                videoDuration, description, date, startTime, endTime, isAdult, chatSourceTo, chatGroupCode,
                                hasCopyright, copyrightMessage, position, programId, programName, programImg, programType,
                                imgDirection, imgAspectRatio, tagsJson));
                    }
                } finally {
                    // Only the cursor is closed here. The query stays acquired so later calls can
                    // run it again, and finalize() gives it back.
                    cursor.close();
                }
                // The list is built new on each call, so the caller owns it.
                return list;
            }
            // Through call(), this branch serves mode 2. It maps rows exactly as case 1 does.
            default: {
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                ArrayList list;
                try {
                    final int listTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_type");
                    final int listIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_id");
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int imgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img");
                    final int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    final int playUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_url");
                    final int shareLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share_link");
                    final int videoTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_type");
                    final int videoDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_duration");
                    final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    final int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    final int isAdultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_adult");
                    final int chatSourceToIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_source_to");
                    final int chatGroupCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_group_code");
                    final int hasCopyrightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_copyright");
                    final int copyrightMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "copyright_message");
                    final int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    final int programIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "program_id");
                    final int programNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "program_name");
                    final int programImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "program_img");
                    final int programTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "program_type");
                    final int imgDirectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img_direction");
                    final int imgAspectRatioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img_aspect_ratio");
                    final int tagsJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags_json");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int listType = cursor.getInt(listTypeIndex);
                        int listId = cursor.getInt(listIdIndex);
                        long id = cursor.getLong(idIndex);
                        int type = cursor.getInt(typeIndex);
                        String title = cursor.getString(titleIndex);
                        String img = cursor.getString(imgIndex);
                        String url = cursor.getString(urlIndex);
                        String playUrl = cursor.getString(playUrlIndex);
                        String shareLink = cursor.getString(shareLinkIndex);
                        int videoType = cursor.getInt(videoTypeIndex);
                        int videoDuration = cursor.getInt(videoDurationIndex);
                        String description = cursor.getString(descriptionIndex);
                        long date = cursor.getLong(dateIndex);
                        long startTime = cursor.getLong(startTimeIndex);
                        long endTime = cursor.getLong(endTimeIndex);
                        boolean isAdult = cursor.getInt(isAdultIndex) != 0;
                        String chatSourceTo = cursor.getString(chatSourceToIndex);
                        String chatGroupCode = cursor.getString(chatGroupCodeIndex);
                        boolean hasCopyright = cursor.getInt(hasCopyrightIndex) != 0;
                        String copyrightMessage = cursor.getString(copyrightMessageIndex);
                        int position = cursor.getInt(positionIndex);
                        long programId = cursor.getLong(programIdIndex);
                        String programName = cursor.getString(programNameIndex);
                        String programImg = cursor.getString(programImgIndex);
                        int programType = cursor.getInt(programTypeIndex);
                        String imgDirection = cursor.getString(imgDirectionIndex);
                        String imgAspectRatio = cursor.getString(imgAspectRatioIndex);
                        String tagsJson = cursor.getString(tagsJsonIndex);
                        list.add(new ListVideoEntity(listType, listId, id, type, title, img, url, playUrl, shareLink, videoType,
                                videoDuration, description, date, startTime, endTime, isAdult, chatSourceTo, chatGroupCode,
                                hasCopyright, copyrightMessage, position, programId, programName, programImg, programType,
                                imgDirection, imgAspectRatio, tagsJson));
                    }
                } finally {
                    cursor.close();
                    // Unlike case 1, the query is released right after the cursor closes, so this
                    // instance can serve only a single call.
                    this.query.release();
                }
                return list;
            }
        }
    }

    /**
     * Runs when the garbage collector finalizes the instance, which happens at no fixed time. For
     * mode 1 this is the only place the query is released.
     */
    @Override
    public final void finalize() throws Throwable {
        switch (this.mode) {
            case 1: {
                // Mode 1 returns here without calling super.finalize(). The other modes have
                // already released their query in the read methods.
                this.query.release();
                return;
            }
            default:
                super.finalize();
                return;
        }
    }
}
