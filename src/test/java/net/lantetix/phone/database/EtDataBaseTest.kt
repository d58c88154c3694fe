/*
 * Opens the app's Room database three times in a row through EtDaoModule. The first open creates
 * it fresh, the second checks the stored schema, and the third comes after the stored version is
 * lowered to 22, so the migration to 23 must run and keep an existing row. Each handle is closed
 * before the next open, so each open reads what the last one left on disk. The migrated database
 * then runs the read-history cleanup.
 */
package net.lantetix.phone.database

import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.data.bean.HaveReadBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.common.etprovider.EtDaoModule
import net.lantetix.phone.database.entity.HaveReadEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A plain Application keeps the app's own Application class from starting, and the database is
 * built directly.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EtDataBaseTest {
    // the program's own builder, with its migrations
    private fun open(): EtDataBase = EtDaoModule().getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun opensWithTheSchemaReopensAndMigratesFromTheVersionBefore() {
        val db = open()
        val sdb = db.openHelper.writableDatabase
        assertEquals(23, sdb.version)
        val tables = ArrayList<String>()
        sdb.query("SELECT name FROM sqlite_master WHERE type='table'").use { c -> while (c.moveToNext()) tables += c.getString(0) }
        assertTrue(tables.toString(), tables.containsAll(listOf("ListNews", "room_master_table")))
        db.close()

        // Room compares the stored identity hash with its own on a second open
        val again = open()
        again.openHelper.writableDatabase.execSQL(
            "INSERT INTO ListNews (chs_type, submenu_id, list_id, type, id, title, img, is_adult, is_video, publish_time, create_time, position, top_mood_list, dmp_label, top_comment, news_style, short_title, audio_male_source, audio_female_source, audio_ad_source, audio_ad_title, audio_male_source2, audio_female_source2) VALUES (1,1,1,1,7,'t','',0,0,0,0,1,'','','',1,'','','','','','','')"
        )
        // Lowering SQLite's user_version makes the next open see a version-22 file.
        again.openHelper.writableDatabase.version = 22
        again.close()

        val migrated = open()
        assertEquals(23, migrated.openHelper.writableDatabase.version)
        migrated.openHelper.writableDatabase.query("SELECT title FROM ListNews WHERE id = 7").use { c ->
            assertTrue(c.moveToFirst())
            assertEquals("t", c.getString(0))
        }

        // the launcher's cleanup drops an article read 31 days ago and keeps one read now
        val haveRead = migrated.haveReadDao()
        // 31 * 24 * 3600 is 2,678,400 as an Int; multiplying by 1000L widens the result to Long,
        // giving 2,678,400,000 ms, which would not fit in an Int.
        val monthAgo = System.currentTimeMillis() - 31 * 24 * 3600 * 1000L
        haveRead.insertOrUpdateWithSingle(HaveReadEntity(1, 1, 0, monthAgo)).subscribeOn(Schedulers.io()).blockingGet()
        haveRead.insertOrUpdateWithSingle(HaveReadBean(1, 2).toEntity(0)).subscribeOn(Schedulers.io()).blockingGet()
        haveRead.deleteExpired().subscribeOn(Schedulers.io()).blockingAwait()
        // Only id 2, from the bean written just now, survives the cleanup.
        assertEquals(listOf(2L), haveRead.getAll().subscribeOn(Schedulers.io()).blockingGet().map { it.id })
        migrated.close()
    }
}
