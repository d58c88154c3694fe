/*
 * Koin module that builds the app's Room database once and hands out its DAOs. The database is
 * opened from the application context with the listed migrations. Each DAO provider receives that
 * shared instance and returns the matching DAO from it. The companion also holds a schema version
 * number and two bookmark type codes.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import androidx.room.Room
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.EtDbMigration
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
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

@Module
class EtDaoModule {

    companion object {

        /**
         * The migration chain ends at 22 to 23, matching this value, so raising it needs a new
         * migration added below.
         */
        const val DB_VERSION = 23

        const val BOOKMARK_NEWS = 1
        const val BOOKMARK_VIDEO = 2
    }

    @Single
    fun getInstance(applicationContext: Context): EtDataBase {
        // Changing the file name opens a new empty database rather than upgrading the old file.
        // Room chains the registered migrations from the stored version up to the schema version.
        // No fallback is set, so a missing step makes opening the database throw.
        return Room.databaseBuilder(
            applicationContext,
            EtDataBase::class.java,
            "LanteTix_phone.db"
        )
            .addMigrations(
                EtDbMigration.MIGRATION_1_2, EtDbMigration.MIGRATION_2_3,
                EtDbMigration.MIGRATION_3_4, EtDbMigration.MIGRATION_4_5,
                EtDbMigration.MIGRATION_5_6, EtDbMigration.MIGRATION_6_7,
                EtDbMigration.MIGRATION_7_8, EtDbMigration.MIGRATION_8_9,
                EtDbMigration.MIGRATION_9_12, EtDbMigration.MIGRATION_10_12,
                EtDbMigration.MIGRATION_11_12, EtDbMigration.MIGRATION_12_13,
                EtDbMigration.MIGRATION_13_14, EtDbMigration.MIGRATION_14_15,
                EtDbMigration.MIGRATION_15_16, EtDbMigration.MIGRATION_16_17,
                EtDbMigration.MIGRATION_17_18, EtDbMigration.MIGRATION_18_19,
                EtDbMigration.MIGRATION_19_20, EtDbMigration.MIGRATION_20_21,
                EtDbMigration.MIGRATION_21_22, EtDbMigration.MIGRATION_22_23
            )
            .build()
    }

    @Factory
    fun listNewsDao(etDataBase: EtDataBase): ListNewsDao {
        return etDataBase.listNewsDao()
    }

    @Factory
    fun listVideoDao(etDataBase: EtDataBase): ListVideoDao {
        return etDataBase.listVideoDao()
    }

    @Factory
    fun commentDao(etDataBase: EtDataBase): CommentDao {
        return etDataBase.commentDao()
    }

    @Factory
    fun haveReadDao(etDataBase: EtDataBase): HaveReadDao {
        return etDataBase.haveReadDao()
    }

    @Factory
    fun newsBookmarkDao(etDataBase: EtDataBase): NewsBookmarkDao {
        return etDataBase.newsBookmarkDao()
    }

    @Factory
    fun videoBookmarkDao(etDataBase: EtDataBase): VideoBookmarkDao {
        return etDataBase.videoBookmarkDao()
    }

    @Factory
    fun autoMediaDao(etDataBase: EtDataBase): AutoMediaDao {
        return etDataBase.autoMediaDao()
    }

    @Factory
    fun guestNewsReadDao(etDataBase: EtDataBase): GuestNewsReadDao {
        return etDataBase.guestNewsReadDao()
    }

    @Factory
    fun selectedVideoMoodDao(etDataBase: EtDataBase): SelectedVideoMoodDao {
        return etDataBase.selectedVideoMoodDao()
    }

    @Factory
    fun selectedNewsMoodDao(etDataBase: EtDataBase): SelectedNewsMoodDao {
        return etDataBase.selectedNewsMoodDao()
    }

    @Factory
    fun programBookmarkDao(etDataBase: EtDataBase): ProgramBookmarkDao {
        return etDataBase.programBookmarkDao()
    }

    @Factory
    fun liveReminderDao(etDataBase: EtDataBase): LiveReminderDao {
        return etDataBase.liveReminderDao()
    }
}
