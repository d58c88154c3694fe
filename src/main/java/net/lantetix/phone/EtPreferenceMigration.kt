/*
 * Brings the app's stored SharedPreferences forward from the schema version they were last left at
 * to the newest one by deleting obsolete keys, copying some values into separate push and showcase
 * stores, and wiping whole preference files. Each step is a Migration object carrying the version
 * it ends on. run() checks the version map, works out the previous version, executes every step
 * above it in list order, runs one extra step keyed on the app version code, and finally records
 * the new version. All steps act only through EtProvider.preference and the preference files they
 * clear.
 */
package net.lantetix.phone

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.flavor.utils.SharePreferenceVersionMapper

object EtPreferenceMigration {

    /**
     * Tag shared by every step's log lines.
     */
    internal val logTag: String = "EtPreferenceMigration"

    /**
     * Version 1 step: deletes retired keys from the app store without reading any of them first.
     */
    private val migrationTo1 = object : Migration(1) {
        override fun migrate() {
            EtLog.i(
                logTag,
                "[migrate] version to $endVersion"
            )
            EtProvider.preference.app().editor
                .remove(
                    "key_bobuting_sound_effect_on",
                    "file_download_date",
                    "key_showcase_view_list_button",
                    "key_showcase_view_list_button_fav",
                    "key_showcase_view_list_layout",
                    "key_showcase_view_list_recommend",
                    "key_showcase_view_add_video_channel",
                    "key_showcase_view_list_button",
                    "key_showcase_view_tv_wall_click",
                    "key_showcase_view_tv_wall_click_chat",
                    "key_showcase_view_subcategory_bookmark",
                    "key_showcase_view_tag_search",
                    "key_showcase_member_must_fill",
                    "key_new_feature_hint_list",
                    "preroll_video_ad_play_count",
                    "preroll_live_ad_play_count",
                    "preroll_video_ad_last_consume_id",
                    "preroll_live_ad_last_consume_id"
                )
        }
    }

    /**
     * Version 2 step: moves the push and showcase flags out of the app store into their own
     * stores, then drops the old keys from the app store.
     */
    private val migrationTo2 = object : Migration(2) {
        override fun migrate() {
            EtLog.i(
                logTag,
                "[migrate] version to $endVersion"
            )
            EtLog.i(
                logTag,
                "[migrate] restructure Push Notification getter setter"
            )

            val pushKeys = arrayOf(
                "PUSH_NOTIFICATION",
                "UI_PUSH_NOTIFICATION",
                "PUSH_LIGHT",
                "PUSH_SOUND",
                "PUSH_VIBRATION",
                "PUSH_CHANNEL_SWITCH",
                "PUSH_CHANNEL"
            )

            EtProvider.preference.let { preference ->
                val baseReader = preference.app().editor
                val pushWriter = preference.push()

                // Copies only when the push store holds nothing yet, so values already written
                // there are kept; the old keys are removed below either way. Missing old values
                // fall back to true for the flags, a ten-element all-ones list string for the
                // channel switch and an empty string for the channel info.
                if (pushWriter.editor.all.isNullOrEmpty()) {
                    pushWriter.pushNotification =
                        baseReader.readBoolean(pushKeys[0], true)
                    pushWriter.pushUiNotification =
                        baseReader.readBoolean(pushKeys[1], true)
                    pushWriter.pushLight =
                        baseReader.readBoolean(pushKeys[2], true)
                    pushWriter.pushSound =
                        baseReader.readBoolean(pushKeys[3], true)
                    pushWriter.pushVibration =
                        baseReader.readBoolean(pushKeys[4], true)
                    pushWriter.pushChannelSwitch =
                        baseReader.readString(pushKeys[5], "[1,1,1,1,1,1,1,1,1,1]")
                    pushWriter.pushChannelInfo =
                        baseReader.readString(pushKeys[6], "")
                }

                // The spread operator passes the array as separate vararg keys; removal must come
                // after the reads above, or every copy would fall back to its default.
                baseReader.remove(*pushKeys)
            }

            EtLog.i(
                logTag,
                "[migrate] restructure showcase Notification getter setter"
            )

            // Showcase
            val showcaseKeys = arrayOf(
                "key_showcase_view_list_gesture",
                "key_showcase_view_news_gesture",
                "key_showcase_player_gesture",
                "key_showcase_page_push_channel"
            )
            EtProvider.preference.let { preference ->
                val baseReader = preference.app().editor
                val showcasePref = preference.showcase()
                val showcaseWriter = showcasePref.editor

                // Unlike the push block, each showcase key is copied on its own and only if the
                // showcase store lacks it; a missing old value becomes false.
                if (!showcaseWriter.contains("key_showcase_view_list_gesture")) {
                    showcasePref.newsListGesture =
                        baseReader.readBoolean("key_showcase_view_list_gesture", false)
                }

                if (!showcaseWriter.contains("key_showcase_view_news_gesture")) {
                    showcasePref.newsContentGesture =
                        baseReader.readBoolean("key_showcase_view_news_gesture", false)
                }

                if (!showcaseWriter.contains("key_showcase_player_gesture")) {
                    showcasePref.playerGesture =
                        baseReader.readBoolean("key_showcase_player_gesture", false)
                }

                if (!showcaseWriter.contains("key_showcase_page_push_channel")) {
                    showcasePref.pushChannel =
                        baseReader.readBoolean("key_showcase_page_push_channel", false)
                }

                // Runs after all four copies for the same reason as the push removal.
                baseReader.remove(*showcaseKeys)
            }
        }
    }
    /**
     * Version 3 step: deletes two retired keys from the app store.
     */
    private val migrationTo3 = object : Migration(3) {
        override fun migrate() {
            EtLog.i(
                logTag,
                "[migrate] version to $endVersion"
            )
            EtProvider.preference.app().editor.remove(
                "key_recommend_news_enabled",
                "key_showcase_view_member_center_widget"
            )
        }
    }

    /**
     * Version 4 step: removes beacon developer keys and wipes the whole file named by prefName.
     */
    private val migrationTo4 = object : Migration(4) {
        private val prefName = "PREF_BEACON"

        override fun migrate() {
            EtLog.i(
                logTag,
                "[migrate] version to $endVersion"
            )

            EtProvider.preference.develop().editor.remove(
                "key_enable_beacon_fake_data",
                "key_dev_fake_beacon_ids"
            )
            // Clearing runs in the background, so this step returns, and later steps run, before
            // the file is necessarily empty.
            launchCleanup(EtApplication.appContext, prefName)
        }
    }

    /**
     * Version 5 step: deletes one key from the app store.
     */
    private val migrationTo5 = object : Migration(5) {
        override fun migrate() {
            EtLog.i(
                logTag,
                "[migrate] version to $endVersion"
            )

            EtProvider.preference.app().editor.remove(
                "tab_version"
            )
        }
    }

    /**
     * Version 6 step: deletes two keys from the app store.
     */
    private val migrationTo6 = object : Migration(6) {
        override fun migrate() {
            EtLog.i(
                logTag,
                "[migrate] version to $endVersion"
            )

            EtProvider.preference.app().editor.remove(
                "key_notification_queue",
                "key_display_large_news_mode"
            )
        }
    }

    /**
     * Version 7 step: deletes one app store key and wipes the file named by prefName in the
     * background.
     */
    private val migrationTo7 = object : Migration(7) {
        private val prefName = "PREF_EVENT"

        override fun migrate() {
            EtLog.i(
                logTag,
                "[migrate] version to $endVersion"
            )

            EtProvider.preference.app().editor.remove(
                "key_video_news_player_sound_effect_on"
            )
            launchCleanup(EtApplication.appContext, prefName)
        }
    }

    /**
     * Version 8 step: works on the showcase store, not the app store.
     */
    private val migrationTo8 = object : Migration(8) {
        override fun migrate() {
            EtLog.i(
                logTag,
                "[migrate] version to $endVersion"
            )

            EtProvider.preference.showcase().editor.remove(
                "key_showcase_view_player_video_vertical_gusture"
            )
        }
    }

    /**
     * Version 9 step: removes keys from the push, showcase and develop stores, then wipes the file
     * named by prefName in the background.
     */
    private val migrationTo9 = object : Migration(9) {
        private val prefName = "PREF_PET_MEMBER"

        override fun migrate() {
            EtLog.i(
                logTag,
                "[migrate] version to $endVersion"
            )

            EtProvider.preference.push().editor.remove(
                "key_pet_push_notification",
                "key_ui_pet_push_notification",
                "key_last_pet_push_sync_failed"
            )
            EtProvider.preference.showcase().editor.remove(
                "key_showcase_pet_member",
                "key_showcase_view_event_player_gesture"
            )
            EtProvider.preference.develop().editor.remove(
                "key_dev_pet_quick_login_data"
            )

            launchCleanup(EtApplication.appContext, prefName)
        }
    }

    /**
     * Not part of the versioned list; run calls it separately, and its endVersion only appears in
     * the log line.
     */
    private val migrationWhenVersionCodeChange = object : Migration(6060000) {
        override fun migrate() {
            EtLog.i(logTag, "[migrate] MIGRATION_WHEN_VERSION_CODE_CHANGE version to $endVersion")

            EtProvider.preference.app().editor.remove(
                "key_api_list",
                "config_media"
            )
        }
    }

    // Clears the given SharedPreferences file in the background
    private fun launchCleanup(context: Context, prefsName: String) {
        // GlobalScope ties the job to no caller lifetime and nothing awaits it; commit blocks only
        // the IO thread, not the caller.
        GlobalScope.launch(Dispatchers.IO) {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().commit()
        }
    }

    /**
     * Throws if the version map is out of step with the migration list; otherwise runs the pending
     * steps and stores the new version.
     */
    fun run() {
        val baseReader = EtProvider.preference.app()
        val currentAppVerCode = baseReader.currentAppVerCode

        // Check SharePreference version map
        val map = SharePreferenceVersionMapper.versionMap
        // A map entry keyed by FAKE_VERSION stops the run with an exception naming that entry's
        // value.
        if (map.containsKey(FAKE_VERSION)) {
            throw Exception("Please update latest migration version to SP version ${map[FAKE_VERSION]}")
        }
        val startPos = migrationTo9.endVersion
        // Entries whose value is at least 9, the last step's end version; more than one means the
        // map has moved past the migration list, e.g. values 9 and 10 both present throw and
        // report 10.
        val latestMapVersionList = map.filter { it.value >= startPos }
        // latest migration as max verion code currently only be 1 pair
        if (latestMapVersionList.count() >= 2) {
            throw Exception(
                "Please update latest migration version to SP version ${latestMapVersionList.maxByOrNull { it.value }
                    ?.value}"
            )
        }

        // ------------------------------
        // | Previous SP verCode| verCode |
        // ------------------------------
        // |   null             | <x      |       not previous SP version exist, use minVersion-1
        // |   null             |>= x     |       not previous SP version exist, use  -1
        // |   <= x             |         |       previous SP version set to EXIST, use x < version < current
        // |   > x              |         |       no need migration

        val verMap = SharePreferenceVersionMapper.versionMap
        // Zero or less means no version has been recorded yet.
        val preSharePreferenceVersion: Int = baseReader.currentSharePreferenceVersion

        //get prevSPVersion
        val prevSPVersion = if (preSharePreferenceVersion <= 0) {
            val minVer =
                verMap.filterKeys { currentAppVerCode < it }.values.minOrNull()
            minVer?.minus(1) ?: -1
        } else {
            preSharePreferenceVersion
        }

        // This list CANNOT have holes in between and ORDER IS VERY IMPORTANT!!!
        val migrations: List<Migration> = listOf(
            migrationTo1, migrationTo2, migrationTo3, migrationTo4, migrationTo5,
            migrationTo6, migrationTo7, migrationTo8, migrationTo9
        )

        // Index of the first step ending above prevSPVersion; the lambda is simply invoked on each
        // endVersion. A previous version of 2 gives index 2 (migrationTo3), so steps 3 to 9 run; 9
        // or more gives -1 and the loop is skipped.
        val find = migrations.indexOfFirst { { version: Int -> prevSPVersion < version }(it.endVersion) }
        if (find in 0 until migrations.size) {
            for (index in find until migrations.size) {
                migrations[index].migrate()
            }
        }

        // MIGRATION_WHEN_VERSION_CODE_CHANGE (choose AFTER all the versions migrations executed)
        if (currentAppVerCode < 6060000) {
            // Runs on every call while the app version code stays below 6060000, regardless of the
            // stored preference version.
            migrationWhenVersionCodeChange.migrate()
        }

        // Records the list length, which equals the last step's endVersion only while the list
        // holds one step per version starting at 1; it is written even when no step ran.
        baseReader.currentSharePreferenceVersion = migrations.size
    }

    /**
     * endVersion is the preference version reached once migrate finishes; run compares it with the
     * previous version to pick the pending steps.
     */
    abstract class Migration(val endVersion: Int) {

        abstract fun migrate()
    }

    /**
     * Key value that run rejects when present in the version map.
     */
    const val FAKE_VERSION = 9999999
}
