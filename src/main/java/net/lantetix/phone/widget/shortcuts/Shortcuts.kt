/*
 * Publishes the given Info entries as dynamic launcher shortcuts, but only while the stored
 * shortcuts value in app preferences differs from VERSION. It does nothing below Android 7.1 or
 * when no ShortcutManager is available. Entries are cut to the launcher's per-activity limit and
 * built into ShortcutInfo objects with deep-link intents. It first replaces all shortcuts at once,
 * then falls back to clearing and re-adding. VERSION is saved only after one of these succeeds, so
 * a failed run is retried on the next call.
 */
package net.lantetix.phone.widget.shortcuts

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@SuppressLint("NewApi")
object Shortcuts : KoinComponent {

    private const val TAG = "Shortcuts"
    /**
     * Compared with preference.shortcutsVersion; changing it makes the next enable call publish
     * the shortcuts again.
     */
    private const val VERSION = 3

    fun enable(context: Context, list: List<Info>) {
        val preference: IEtBasePreference.IAppPref = get<IEtPreference>().app()
        if (EtEnvironment.isAtLeastVersionNMr1) {
            val manager = ContextCompat.getSystemService(context, ShortcutManager::class.java)
            if (manager != null) {
                val lastVersion = preference.shortcutsVersion
                if (lastVersion != VERSION) {
                    // Extra entries are dropped from the end, so list order is priority: with six
                    // entries and a limit of four, only the first four are kept, with ranks 0 to
                    // 3.
                    val shortcuts = list.take(manager.maxShortcutCountPerActivity)
                        .mapIndexed { index, info ->
                            val title = context.getString(info.title)
                            // The extra lets the screen that handles the deep link tell a shortcut
                            // launch apart from other launches.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(info.deepLink)).putExtras(bundleOf("net.lantetix.phone.IsFromShortcuts" to true))

                            // The shortcut id is the icon resource number as text, so the icon
                            // also identifies the shortcut when it is replaced later.
                            ShortcutInfo.Builder(context, info.icon.toString())
                                .setRank(index)
                                .setIcon(Icon.createWithResource(context, info.icon))
                                .setShortLabel(title)
                                .setIntent(intent)
                                .build()
                        }

                    shortcuts.forEach { shortcut ->
                        EtLog.cd(TAG, "title: ${shortcut.shortLabel}, deepLink: ${shortcut.intent}")
                    }

                    // setDynamicShortcuts returns false when the launcher rate-limits the call,
                    // and a thrown exception is logged and also turned into false.
                    var result = try {
                        manager.setDynamicShortcuts(shortcuts)
                    } catch (e: Exception) {
                        EtLog.e(TAG, e, "[enable] set")
                        EtNonFatalLog.log087_setUpAppShortcuts(e)
                        false
                    }

                    // Fall back to clearing and re-adding when replacing the shortcuts failed
                    if (!result) {
                        result = try {
                            manager.removeAllDynamicShortcuts()
                            manager.addDynamicShortcuts(shortcuts)
                        } catch (e: Exception) {
                            EtLog.e(TAG, e, "[enable] add")
                            EtNonFatalLog.log087_setUpAppShortcuts(e)
                            false
                        }
                    }

                    // Skipping the save on failure keeps the stored value stale.
                    if (result) {
                        preference.shortcutsVersion = VERSION
                    }
                }
            }
        }
    }

    /**
     * Holds resource ids for the icon and label, plus the deep link string that Uri.parse reads.
     */
    data class Info(@DrawableRes val icon: Int, @StringRes val title: Int, val deepLink: String)
}
