/*
 * Declares the Room database that owns twelve entity tables and hands out one DAO per table. Room
 * generates the concrete subclass, so callers build an instance once and reach every table only
 * through the accessor methods below. Each DAO's queries run against the tables listed in the
 * annotation, so a DAO whose entity is missing there fails Room's compile-time checks.
 */
package net.lantetix.phone.database

import androidx.room.Database
import androidx.room.RoomDatabase
import net.lantetix.phone.database.dao.AutoMediaDao
import net.lantetix.phone.database.dao.CommentDao
import net.lantetix.phone.database.dao.GuestNewsReadDao
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.database.dao.ListVideoDao
import net.lantetix.phone.database.dao.LiveReminderDao
import net.lantetix.phone.database.dao.NewsBookmarkDao
import net.lantetix.phone.database.dao.ProgramBookmarkDao
import net.lantetix.phone.database.dao.SelectedNewsMoodDao
import net.lantetix.phone.database.dao.SelectedVideoMoodDao
import net.lantetix.phone.database.dao.VideoBookmarkDao
import net.lantetix.phone.database.entity.AutoMediaEntity
import net.lantetix.phone.database.entity.CommentEntity
import net.lantetix.phone.database.entity.GuestNewsReadEntity
import net.lantetix.phone.database.entity.HaveReadEntity
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.database.entity.LiveReminderEntity
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.ProgramBookmarkEntity
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity
import net.lantetix.phone.database.entity.SelectedVideoMoodEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

/**
 * Any change to an entity's columns needs this version raised, and Room then needs a migration or
 * a destructive fallback, or opening an existing database on upgrade fails.
 */
@Database(
    entities = [HaveReadEntity::class, LiveReminderEntity::class, NewsBookmarkEntity::class,
        VideoBookmarkEntity::class, ListNewsEntity::class, CommentEntity::class,
        SelectedNewsMoodEntity::class, ListVideoEntity::class, ProgramBookmarkEntity::class,
        SelectedVideoMoodEntity::class, GuestNewsReadEntity::class, AutoMediaEntity::class],
    version = 23
)
/**
 * Abstract because Room generates the implementation; the accessors carry no arguments and return
 * that generated code's DAO objects.
 */
abstract class EtDataBase : RoomDatabase() {

    abstract fun liveReminderDao(): LiveReminderDao
    /**
     * HaveReadDao extends BaseDao, so this accessor also offers the shared replace-on-conflict
     * writes and the RxJava writer wrappers.
     */
    abstract fun haveReadDao(): HaveReadDao
    abstract fun newsBookmarkDao(): NewsBookmarkDao
    abstract fun videoBookmarkDao(): VideoBookmarkDao
    abstract fun listNewsDao(): ListNewsDao
    abstract fun listVideoDao(): ListVideoDao
    abstract fun commentDao(): CommentDao
    abstract fun selectedNewsMoodDao(): SelectedNewsMoodDao
    abstract fun selectedVideoMoodDao(): SelectedVideoMoodDao
    abstract fun programBookmarkDao(): ProgramBookmarkDao
    abstract fun guestNewsReadDao(): GuestNewsReadDao
    abstract fun autoMediaDao(): AutoMediaDao
}
