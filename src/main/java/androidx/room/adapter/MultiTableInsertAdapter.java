/*
 * Builds the INSERT statement for one of eighteen tables, picked by the kind given at
 * construction, and binds one entity's values into it: kinds 0 to 5 cover WorkManager's tables,
 * the rest the app's own entities. Room's EntityInsertionAdapter compiles the SQL from createQuery
 * and, for each entity inserted, calls bind on that statement before executing it, so the two
 * switches must agree case by case. Within a case, bind indexes start at 1 and follow that case's
 * column list, and the entity passed in must be of the type that case casts to, or the cast throws
 * ClassCastException.
 */
package androidx.room.adapter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.Data;
import androidx.work.impl.model.Dependency;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.WorkName;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkTag;

import net.lantetix.phone.database.entity.AutoMediaEntity;
import net.lantetix.phone.database.entity.CommentEntity;
import net.lantetix.phone.database.entity.GuestNewsReadEntity;
import net.lantetix.phone.database.entity.HaveReadEntity;
import net.lantetix.phone.database.entity.ListNewsEntity;
import net.lantetix.phone.database.entity.ListVideoEntity;
import net.lantetix.phone.database.entity.LiveReminderEntity;
import net.lantetix.phone.database.entity.NewsBookmarkEntity;
import net.lantetix.phone.database.entity.ProgramBookmarkEntity;
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity;
import net.lantetix.phone.database.entity.SelectedVideoMoodEntity;
import net.lantetix.phone.database.entity.VideoBookmarkEntity;

public final class MultiTableInsertAdapter extends EntityInsertionAdapter {
    // Selects the table (and entity type) this adapter inserts into.
    public final int kind;
    public final Object owner;

    public MultiTableInsertAdapter(Object owner, RoomDatabase roomDatabase, int kind) {
        // The database goes to the superclass, which compiles createQuery against it when a
        // statement is acquired.
        super(roomDatabase);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * The returned text is compiled and then reused for entity after entity, so it depends only on
     * kind.
     */
    @Override
    public final String createQuery() {
        switch (this.kind) {
            // OR IGNORE keeps the existing row when the new one would break a unique or primary
            // key constraint, so a repeated Dependency, WorkName or WorkTag row is dropped without
            // error.
            case 0:
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            // OR REPLACE deletes the conflicting row and writes the new one, so a second
            // Preference with the same key overwrites the stored long_value.
            case 1:
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
            case 3:
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
            case 5:
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            case 6:
                return "INSERT OR REPLACE INTO `AutoMedia` (`type`,`id`,`title`,`img`,`publish_time`,`audio_male_source`,`audio_female_source`,`program`,`audio_ad_title`,`audio_ad_source`,`audio_male_source2`,`audio_female_source2`,`audio_parent_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                return "INSERT OR REPLACE INTO `CommentTable` (`id`,`mid`,`user_name`,`user_image_url`,`content`,`date`,`reply_count`,`like_count`,`is_hidden`,`is_pinned`,`is_editor`,`main_id`,`main_position`,`sub_position`,`is_mocked`,`session`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // guest_news_read and HaveReadRecord take only integer columns; HaveReadRecord's
            // create_time is the value the 30-day purge in BulkDeleteStatement compares in
            // milliseconds.
            case 8:
                return "INSERT OR REPLACE INTO `guest_news_read` (`news_id`,`kind`,`timestamp`) VALUES (?,?,?)";
            case 9:
                return "INSERT OR REPLACE INTO `HaveReadRecord` (`id`,`kind`,`group_id`,`create_time`) VALUES (?,?,?,?)";
            case 10:
                return "INSERT OR REPLACE INTO `ListNews` (`chs_type`,`submenu_id`,`list_id`,`type`,`id`,`title`,`img`,`is_adult`,`is_video`,`publish_time`,`create_time`,`position`,`top_mood_list`,`dmp_label`,`top_comment`,`news_style`,`short_title`,`audio_male_source`,`audio_female_source`,`audio_ad_source`,`audio_ad_title`,`audio_male_source2`,`audio_female_source2`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Plain INSERT, as also in kinds 14 and 16, aborts on a key conflict, and SQLite
            // reports a constraint error instead of skipping or replacing the row.
            case 11:
                return "INSERT INTO `ListVideo` (`list_type`,`list_id`,`id`,`type`,`title`,`img`,`url`,`play_url`,`share_link`,`video_type`,`video_duration`,`description`,`date`,`start_time`,`end_time`,`is_adult`,`chat_source_to`,`chat_group_code`,`has_copyright`,`copyright_message`,`position`,`program_id`,`program_name`,`program_img`,`program_type`,`img_direction`,`img_aspect_ratio`,`tags_json`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 12:
                return "INSERT OR REPLACE INTO `LiveReminder` (`id`,`start_time`,`end_time`,`title`,`create_time`) VALUES (?,?,?,?,?)";
            case 13:
                return "INSERT OR REPLACE INTO `NewsBookmark` (`type`,`id`,`title`,`img`,`is_adult`,`has_video`,`publish_time`,`create_time`,`favorite_id`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 14:
                return "INSERT INTO `ProgramBookmark` (`id`,`favorite_id`,`position`) VALUES (?,?,?)";
            case 15:
                return "INSERT OR REPLACE INTO `SelectedNewsMood` (`id`,`type`,`selected_mood_id`,`update_time`) VALUES (?,?,?,?)";
            case 16:
                return "INSERT INTO `SelectedVideoMoodEntity` (`id`,`program_type`,`selected_mood_id`,`update_time`) VALUES (?,?,?,?)";
            // Every kind outside 0 to 16 falls through to the VideoBookmark_15 insert, whose bind
            // branch is likewise the default.
            default:
                return "INSERT OR REPLACE INTO `VideoBookmark_15` (`id`,`title`,`img`,`is_adult`,`publish_time`,`create_time`,`favorite_id`,`program_id`,`program_name`,`program_img`,`program_type`,`img_direction`,`img_aspect_ratio`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Each branch binds exactly as many values as its statement has placeholders and returns right
     * after its last binding, so no later case runs.
     */
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        // Read only in the default branch; it starts false, so the video bookmark flag becomes 1
        // only when isAdult() returns true.
        boolean isAdult = false;
        switch (this.kind) {
            // Two text columns in statement order: work_spec_id, then prerequisite_id.
            case 0:
                Dependency dependency = (Dependency) entity;
                supportSQLiteStatement.bindString(1, dependency.getWorkSpecId());
                supportSQLiteStatement.bindString(2, dependency.getPrerequisiteId());
                return;
            case 1:
                Preference preference = (Preference) entity;
                supportSQLiteStatement.bindString(1, preference.getKey());
                // A null value is stored as SQL NULL; otherwise the boxed number is unboxed, so a
                // value of 42 binds the integer 42.
                if (preference.getValue() == null) {
                    supportSQLiteStatement.bindNull(2);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(2, preference.getValue().longValue());
                    return;
                }
            case 2:
                SystemIdInfo systemIdInfo = (SystemIdInfo) entity;
                supportSQLiteStatement.bindString(1, systemIdInfo.workSpecId);
                // Generation sits at index 2 because the column list puts it between work_spec_id
                // and system_id.
                supportSQLiteStatement.bindLong(2, systemIdInfo.getGeneration());
                supportSQLiteStatement.bindLong(3, systemIdInfo.systemId);
                return;
            case 3:
                WorkName workName = (WorkName) entity;
                supportSQLiteStatement.bindString(1, workName.getName());
                supportSQLiteStatement.bindString(2, workName.getWorkSpecId());
                return;
            case 4:
                WorkProgress workProgress = (WorkProgress) entity;
                supportSQLiteStatement.bindString(1, workProgress.getWorkSpecId());
                // The progress Data object is serialized to a byte array and stored as a blob in
                // the progress column.
                supportSQLiteStatement.bindBlob(2, Data.toByteArrayInternalV1(workProgress.getProgress()));
                return;
            case 5:
                WorkTag workTag = (WorkTag) entity;
                supportSQLiteStatement.bindString(1, workTag.getTag());
                supportSQLiteStatement.bindString(2, workTag.getWorkSpecId());
                return;
            // Thirteen placeholders, thirteen bindings: type and publish_time are integers and the
            // other eleven are strings, with audio_ad_title bound before audio_ad_source as in
            // this statement's column list.
            case 6:
                AutoMediaEntity autoMediaEntity = (AutoMediaEntity) entity;
                supportSQLiteStatement.bindLong(1, autoMediaEntity.getType());
                supportSQLiteStatement.bindString(2, autoMediaEntity.getId());
                supportSQLiteStatement.bindString(3, autoMediaEntity.getTitle());
                supportSQLiteStatement.bindString(4, autoMediaEntity.getImg());
                supportSQLiteStatement.bindLong(5, autoMediaEntity.getPublishTime());
                supportSQLiteStatement.bindString(6, autoMediaEntity.getAudioMaleSource());
                supportSQLiteStatement.bindString(7, autoMediaEntity.getAudioFemaleSource());
                supportSQLiteStatement.bindString(8, autoMediaEntity.getProgram());
                supportSQLiteStatement.bindString(9, autoMediaEntity.getAudioAdTitle());
                supportSQLiteStatement.bindString(10, autoMediaEntity.getAudioAdSource());
                supportSQLiteStatement.bindString(11, autoMediaEntity.getAudioMaleSource2());
                supportSQLiteStatement.bindString(12, autoMediaEntity.getAudioFemaleSource2());
                supportSQLiteStatement.bindString(13, autoMediaEntity.getAudioParentId());
                return;
            case 7:
                CommentEntity commentEntity = (CommentEntity) entity;
                supportSQLiteStatement.bindString(1, commentEntity.getId());
                supportSQLiteStatement.bindString(2, commentEntity.getMid());
                supportSQLiteStatement.bindString(3, commentEntity.getUserName());
                supportSQLiteStatement.bindString(4, commentEntity.getUserImageUrl());
                supportSQLiteStatement.bindString(5, commentEntity.getContent());
                supportSQLiteStatement.bindLong(6, commentEntity.getDate());
                supportSQLiteStatement.bindLong(7, commentEntity.getReplyCount());
                supportSQLiteStatement.bindLong(8, commentEntity.getLikeCount());
                // SQLite has no boolean type, so flags are written as 1 for true and 0 for false.
                supportSQLiteStatement.bindLong(9, commentEntity.isHidden() ? 1 : 0);
                // flag is reassigned before each of the three flag bindings that use it, so no value
                // carries over from one flag to the next.
                long flag;
                if (commentEntity.isPinned()) {
                    flag = 1;
                } else {
                    flag = 0;
                }
                supportSQLiteStatement.bindLong(10, flag);
                if (commentEntity.isEditor()) {
                    flag = 1;
                } else {
                    flag = 0;
                }
                supportSQLiteStatement.bindLong(11, flag);
                // A null main id is written as SQL NULL through bindNull instead of being passed
                // to bindString.
                if (commentEntity.getMainId() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, commentEntity.getMainId());
                }
                // Indexes 13, 14 and 15 follow the column order main_position, sub_position,
                // is_mocked.
                supportSQLiteStatement.bindLong(13, commentEntity.getMainPosition());
                supportSQLiteStatement.bindLong(14, commentEntity.getSubPosition());
                if (commentEntity.isMocked()) {
                    flag = 1;
                } else {
                    flag = 0;
                }
                supportSQLiteStatement.bindLong(15, flag);
                supportSQLiteStatement.bindLong(16, commentEntity.getSession());
                return;
            case 8:
                GuestNewsReadEntity guestNewsReadEntity = (GuestNewsReadEntity) entity;
                supportSQLiteStatement.bindLong(1, guestNewsReadEntity.getNewsId());
                supportSQLiteStatement.bindLong(2, guestNewsReadEntity.getKind());
                supportSQLiteStatement.bindLong(3, guestNewsReadEntity.getTimestamp());
                return;
            // Four integer columns; create_time here is compared against milliseconds by the
            // 30-day purge, so it must be stored in milliseconds for that delete to match.
            case 9:
                HaveReadEntity haveReadEntity = (HaveReadEntity) entity;
                supportSQLiteStatement.bindLong(1, haveReadEntity.getId());
                supportSQLiteStatement.bindLong(2, haveReadEntity.getKind());
                supportSQLiteStatement.bindLong(3, haveReadEntity.getGroupId());
                supportSQLiteStatement.bindLong(4, haveReadEntity.getCreateTime());
                return;
            // Twenty-three columns; in this list audio_ad_source (20) comes before audio_ad_title
            // (21), the reverse of the AutoMedia order, so these two binds must keep this order
            // here.
            case 10:
                ListNewsEntity listNewsEntity = (ListNewsEntity) entity;
                supportSQLiteStatement.bindLong(1, listNewsEntity.getChsType());
                supportSQLiteStatement.bindLong(2, listNewsEntity.getSubMenuId());
                supportSQLiteStatement.bindLong(3, listNewsEntity.getListId());
                supportSQLiteStatement.bindLong(4, listNewsEntity.getType());
                supportSQLiteStatement.bindLong(5, listNewsEntity.getId());
                supportSQLiteStatement.bindString(6, listNewsEntity.getTitle());
                supportSQLiteStatement.bindString(7, listNewsEntity.getImg());
                // is_adult at 8 and is_video at 9 are both stored as 1 or 0.
                supportSQLiteStatement.bindLong(8, listNewsEntity.isAdult() ? 1 : 0);
                long videoFlag;
                if (listNewsEntity.isVideo()) {
                    videoFlag = 1;
                } else {
                    videoFlag = 0;
                }
                supportSQLiteStatement.bindLong(9, videoFlag);
                supportSQLiteStatement.bindLong(10, listNewsEntity.getPublishTime());
                supportSQLiteStatement.bindLong(11, listNewsEntity.getCreateTime());
                supportSQLiteStatement.bindLong(12, listNewsEntity.getPosition());
                supportSQLiteStatement.bindString(13, listNewsEntity.getTopMoodList());
                supportSQLiteStatement.bindString(14, listNewsEntity.getDmpLabel());
                supportSQLiteStatement.bindString(15, listNewsEntity.getTopComment());
                supportSQLiteStatement.bindLong(16, listNewsEntity.getNewsStyle());
                supportSQLiteStatement.bindString(17, listNewsEntity.getShortTitle());
                supportSQLiteStatement.bindString(18, listNewsEntity.getAudioMaleSource());
                supportSQLiteStatement.bindString(19, listNewsEntity.getAudioFemaleSource());
                supportSQLiteStatement.bindString(20, listNewsEntity.getAudioAdSource());
                supportSQLiteStatement.bindString(21, listNewsEntity.getAudioAdTitle());
                supportSQLiteStatement.bindString(22, listNewsEntity.getAudioMaleSource2());
                supportSQLiteStatement.bindString(23, listNewsEntity.getAudioFemaleSource2());
                return;
            // Twenty-eight columns for the plain INSERT; the booleans is_adult (16) and
            // has_copyright (19) become 1 or 0, and indexes 22 to 25 carry the program fields
            // after position at 21.
            case 11:
                ListVideoEntity listVideoEntity = (ListVideoEntity) entity;
                supportSQLiteStatement.bindLong(1, listVideoEntity.getListType());
                supportSQLiteStatement.bindLong(2, listVideoEntity.getListId());
                supportSQLiteStatement.bindLong(3, listVideoEntity.getId());
                supportSQLiteStatement.bindLong(4, listVideoEntity.getType());
                supportSQLiteStatement.bindString(5, listVideoEntity.getTitle());
                supportSQLiteStatement.bindString(6, listVideoEntity.getImg());
                supportSQLiteStatement.bindString(7, listVideoEntity.getUrl());
                supportSQLiteStatement.bindString(8, listVideoEntity.getPlayUrl());
                supportSQLiteStatement.bindString(9, listVideoEntity.getShareLink());
                supportSQLiteStatement.bindLong(10, listVideoEntity.getVideoType());
                supportSQLiteStatement.bindLong(11, listVideoEntity.getVideoDuration());
                supportSQLiteStatement.bindString(12, listVideoEntity.getDescription());
                supportSQLiteStatement.bindLong(13, listVideoEntity.getDate());
                supportSQLiteStatement.bindLong(14, listVideoEntity.getStartTime());
                supportSQLiteStatement.bindLong(15, listVideoEntity.getEndTime());
                supportSQLiteStatement.bindLong(16, listVideoEntity.isAdult() ? 1 : 0);
                supportSQLiteStatement.bindString(17, listVideoEntity.getChatSourceTo());
                supportSQLiteStatement.bindString(18, listVideoEntity.getChatGroupCode());
                supportSQLiteStatement.bindLong(19, listVideoEntity.getHasCopyright() ? 1 : 0);
                supportSQLiteStatement.bindString(20, listVideoEntity.getCopyrightMessage());
                supportSQLiteStatement.bindLong(21, listVideoEntity.getPosition());
                supportSQLiteStatement.bindLong(22, listVideoEntity.getProgramId());
                supportSQLiteStatement.bindString(23, listVideoEntity.getProgramName());
                supportSQLiteStatement.bindString(24, listVideoEntity.getProgramImg());
                supportSQLiteStatement.bindLong(25, listVideoEntity.getProgramType());
                supportSQLiteStatement.bindString(26, listVideoEntity.getImgDirection());
                supportSQLiteStatement.bindString(27, listVideoEntity.getImgAspectRatio());
                supportSQLiteStatement.bindString(28, listVideoEntity.getTagsJson());
                return;
            case 12:
                LiveReminderEntity liveReminderEntity = (LiveReminderEntity) entity;
                supportSQLiteStatement.bindLong(1, liveReminderEntity.getId());
                supportSQLiteStatement.bindLong(2, liveReminderEntity.getStartTime());
                supportSQLiteStatement.bindLong(3, liveReminderEntity.getEndTime());
                supportSQLiteStatement.bindString(4, liveReminderEntity.getTitle());
                supportSQLiteStatement.bindLong(5, liveReminderEntity.getCreateTime());
                return;
            // Nine columns; is_adult at 5 and has_video at 6 are 1 or 0, and favorite_id closes
            // the row at 9.
            case 13:
                NewsBookmarkEntity newsBookmarkEntity = (NewsBookmarkEntity) entity;
                supportSQLiteStatement.bindLong(1, newsBookmarkEntity.getType());
                supportSQLiteStatement.bindLong(2, newsBookmarkEntity.getId());
                supportSQLiteStatement.bindString(3, newsBookmarkEntity.getTitle());
                supportSQLiteStatement.bindString(4, newsBookmarkEntity.getImg());
                supportSQLiteStatement.bindLong(5, newsBookmarkEntity.isAdult() ? 1 : 0);
                long hasVideoFlag;
                if (newsBookmarkEntity.getHasVideo()) {
                    hasVideoFlag = 1;
                } else {
                    hasVideoFlag = 0;
                }
                supportSQLiteStatement.bindLong(6, hasVideoFlag);
                supportSQLiteStatement.bindLong(7, newsBookmarkEntity.getPublishTime());
                supportSQLiteStatement.bindLong(8, newsBookmarkEntity.getCreateTime());
                supportSQLiteStatement.bindLong(9, newsBookmarkEntity.getFavoriteId());
                return;
            // Three integer columns for a plain INSERT, which fails instead of replacing on a key
            // conflict.
            case 14:
                ProgramBookmarkEntity programBookmarkEntity = (ProgramBookmarkEntity) entity;
                supportSQLiteStatement.bindLong(1, programBookmarkEntity.getId());
                supportSQLiteStatement.bindLong(2, programBookmarkEntity.getFavoriteId());
                supportSQLiteStatement.bindLong(3, programBookmarkEntity.getPosition());
                return;
            // Kinds 15 and 16 bind the same four-column shape (an id, an integer type, the
            // selected mood id as text and update_time); only the table, the conflict clause and
            // the second column's name differ.
            case 15:
                SelectedNewsMoodEntity selectedNewsMoodEntity = (SelectedNewsMoodEntity) entity;
                supportSQLiteStatement.bindLong(1, selectedNewsMoodEntity.getId());
                supportSQLiteStatement.bindLong(2, selectedNewsMoodEntity.getType());
                supportSQLiteStatement.bindString(3, selectedNewsMoodEntity.getSelectedMoodId());
                // update_time is the column the SelectedNewsMood trim delete orders by when
                // removing the oldest rows.
                supportSQLiteStatement.bindLong(4, selectedNewsMoodEntity.getUpdateTime());
                return;
            case 16:
                SelectedVideoMoodEntity selectedVideoMoodEntity = (SelectedVideoMoodEntity) entity;
                supportSQLiteStatement.bindLong(1, selectedVideoMoodEntity.getId());
                supportSQLiteStatement.bindLong(2, selectedVideoMoodEntity.getProgramType());
                supportSQLiteStatement.bindString(3, selectedVideoMoodEntity.getSelectedMoodId());
                supportSQLiteStatement.bindLong(4, selectedVideoMoodEntity.getUpdateTime());
                return;
            // Any kind not matched above casts to VideoBookmarkEntity here, so an entity of
            // another type fails with ClassCastException.
            default:
                VideoBookmarkEntity videoBookmarkEntity = (VideoBookmarkEntity) entity;
                // Thirteen columns: text at 2, 3, 9, 10, 12 and 13, integers elsewhere, with
                // is_adult stored as 1 or 0 at 4.
                supportSQLiteStatement.bindLong(1, videoBookmarkEntity.getId());
                supportSQLiteStatement.bindString(2, videoBookmarkEntity.getTitle());
                supportSQLiteStatement.bindString(3, videoBookmarkEntity.getImg());
                if (videoBookmarkEntity.isAdult()) {
                    isAdult = true;
                }
                supportSQLiteStatement.bindLong(4, isAdult ? 1L : 0L);
                supportSQLiteStatement.bindLong(5, videoBookmarkEntity.getPublishTime());
                supportSQLiteStatement.bindLong(6, videoBookmarkEntity.getCreateTime());
                supportSQLiteStatement.bindLong(7, videoBookmarkEntity.getFavoriteId());
                supportSQLiteStatement.bindLong(8, videoBookmarkEntity.getProgramId());
                supportSQLiteStatement.bindString(9, videoBookmarkEntity.getProgramName());
                supportSQLiteStatement.bindString(10, videoBookmarkEntity.getProgramImg());
                supportSQLiteStatement.bindLong(11, videoBookmarkEntity.getProgramType());
                supportSQLiteStatement.bindString(12, videoBookmarkEntity.getImgDirection());
                supportSQLiteStatement.bindString(13, videoBookmarkEntity.getImgAspectRatio());
                return;
        }
    }
}
