/*
 * Maps each named preference area to an Android SharedPreferences file opened in private mode,
 * wrapped in Editor so callers see it only as IEtBasePreference.IEditor. Every accessor goes
 * through openEditor, so each call returns a new wrapper, while the platform keeps one
 * SharedPreferences object per file name in the process. Editor offers typed reads with
 * caller-supplied defaults, plus typed writes, removals and clearing. Writes go through apply, so
 * in-memory values change at once and the disk write happens in the background; no call order is
 * needed. The store names come from the companion constants, and editor accepts any other name.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.runtime.internal.StabilityInferred

import net.lantetix.module.common.interfaces.IEtBasePreference

@StabilityInferred(parameters = 0)
class EtPreferenceHost(applicationContext: Context) : IEtPreferenceHost {
    /**
     * Kept for the lifetime of the host, since each accessor opens its file lazily on demand
     * rather than caching editors.
     */
    private val context = applicationContext

    override fun cloudMessage(): IEtBasePreference.IEditor = openEditor(PREF_NAME_CLOUD_MESSAGE)

    override fun location(): IEtBasePreference.IEditor = openEditor(PREF_NAME_LOCATION)

    override fun default(): IEtBasePreference.IEditor = openEditor(PREF_NAME_DEFAULT)

    override fun develop(): IEtBasePreference.IEditor = openEditor(PREF_NAME_DEVELOP)

    override fun memberX(): IEtBasePreference.IEditor = openEditor(PREF_NAME_MEMBERX)

    override fun premiumn(): IEtBasePreference.IEditor = openEditor(PREF_NAME_PREMIUM)

    override fun video(): IEtBasePreference.IEditor = openEditor(PREF_NAME_LANTETIX_VIDEO)

    override fun showcase(): IEtBasePreference.IEditor = openEditor(PREF_NAME_SHOWCASE_COVER)

    override fun ad(): IEtBasePreference.IEditor = openEditor(PREF_NAME_LANTETIX_AD)

    override fun coverAd(): IEtBasePreference.IEditor = openEditor(PREF_NAME_LANTETIX_AD_COVER)

    override fun push(): IEtBasePreference.IEditor = openEditor(PREF_NAME_PUSH)

    override fun memberTask(): IEtBasePreference.IEditor = openEditor(PREF_NAME_MEMBER_TASK)

    override fun tabSettingsDisplayed(): IEtBasePreference.IEditor {
        return openEditor(PREF_NAME_TAB_SETTINGS_DISPLAYED)
    }

    override fun tabSettingsHide(): IEtBasePreference.IEditor {
        return openEditor(PREF_NAME_TAB_SETTINGS_HIDE)
    }

    /**
     * Opens the store with the given file name.
     */
    fun editor(fileName: String): IEtBasePreference.IEditor = openEditor(fileName)

    /**
     * The file name is also the on-disk name, so two calls with the same name read and write the
     * same data.
     */
    private fun openEditor(fileName: String): Editor {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .let { Editor(it) }
    }

    @StabilityInferred(parameters = 0)
    class Editor(private val preference: SharedPreferences) : IEtBasePreference.IEditor {

        /**
         * The contains check skips opening an edit when the key is absent, so removing a missing
         * key does nothing.
         */
        override fun remove(key: String) {
            if (preference.contains(key)) {
                preference.edit().remove(key).apply()
            }
        }

        /**
         * An empty array opens no edit; otherwise all present keys are removed in one batch
         * committed by a single apply.
         */
        override fun remove(vararg keys: String) {
            if (keys.isNotEmpty()) {
                preference.edit().also { editor ->
                    keys.forEach {
                        if (preference.contains(it)) {
                            editor.remove(it)
                        }
                    }
                }.apply()
            }
        }

        override fun clear() {
            preference.edit().clear().apply()
        }

        override fun contains(key: String): Boolean {
            return preference.contains(key)
        }

        /**
         * Yields null instead of propagating a NullPointerException from getAll; callers must
         * handle null as well as an empty map.
         */
        override val all: Map<String, *>?
            get() {
            return try {
                preference.all
            } catch (e: NullPointerException) {
                null
            }
        }

        /**
         * Typed reads return defValue when the key is missing, but throw ClassCastException when
         * the key holds a value of another type.
         */
        override fun readBoolean(key: String, defValue: Boolean): Boolean {
            return preference.getBoolean(key, defValue)
        }

        override fun readFloat(key: String, defValue: Float): Float {
            return preference.getFloat(key, defValue)
        }

        override fun readInt(key: String, defValue: Int): Int {
            return preference.getInt(key, defValue)
        }

        override fun readLong(key: String, defValue: Long): Long {
            return preference.getLong(key, defValue)
        }

        /**
         * The non-null assertion depends on defValue being non-null, so a missing key yields
         * defValue rather than null.
         */
        override fun readString(key: String, defValue: String): String {
            return preference.getString(key, defValue)!!
        }

        /**
         * Each write opens and applies its own edit, so setting several keys means several
         * separate commits.
         */
        override fun writeBoolean(key: String, value: Boolean) {
            preference.edit()
                .putBoolean(key, value)
                .apply()
        }

        override fun writeFloat(key: String, value: Float) {
            preference.edit()
                .putFloat(key, value)
                .apply()
        }

        override fun writeInt(key: String, value: Int) {
            preference.edit()
                .putInt(key, value)
                .apply()
        }

        override fun writeLong(key: String, value: Long) {
            preference.edit()
                .putLong(key, value)
                .apply()
        }

        override fun writeString(key: String, value: String) {
            preference.edit()
                .putString(key, value)
                .apply()
        }
    }

    /**
     * These values are the on-disk file names. Changing one leaves data saved under the old name
     * unreachable; note PREF_NAME_SHOWCASE_COVER maps to "PREF_LANTETIX_SHOWCASE".
     */
    companion object {
        @Deprecated("")
        const val PREF_NAME_CLOUD_MESSAGE = "PREF_CLOUD_MESSAGE"

        @Deprecated("")
        const val PREF_NAME_LOCATION = "PREF_LOCATION"

        @Deprecated("")
        const val PREF_NAME_DEFAULT = "PREF_LANTETIX"

        @Deprecated("")
        const val PREF_NAME_DEVELOP = "PREF_DEVELOP"

        @Deprecated("")
        const val PREF_NAME_MEMBERX = "PREF_MEMBERX"

        /**
         * 付費會員
         */
        @Deprecated("")
        const val PREF_NAME_PREMIUM = "PREF_PREMIUM"

        @Deprecated("")
        const val PREF_NAME_LANTETIX_VIDEO = "PREF_LANTETIX_VIDEO"

        @Deprecated("")
        const val PREF_NAME_SHOWCASE_COVER = "PREF_LANTETIX_SHOWCASE"

        @Deprecated("")
        const val PREF_NAME_LANTETIX_AD = "PREF_LANTETIX_AD"

        @Deprecated("")
        const val PREF_NAME_LANTETIX_AD_COVER = "PREF_LANTETIX_AD_COVER"

        @Deprecated("")
        const val PREF_NAME_PUSH = "PREF_PUSH"

        @Deprecated("")
        const val PREF_NAME_MEMBER_TASK = "PREF_MEMBER_TASK"

        @Deprecated("")
        const val PREF_NAME_TAB_SETTINGS_DISPLAYED = "PREF_TAB_SETTINGS_DISPLAYED"

        @Deprecated("")
        const val PREF_NAME_TAB_SETTINGS_HIDE = "PREF_TAB_SETTINGS_HIDE"
    }
}
