/*
 * Opens a URL in a Custom Tab styled with the app's toolbar color, or the fans color when isFans
 * is set, and hands the URL to EtLauncher.launchBrowser when no Custom Tabs provider is found.
 */
package net.lantetix.phone.module.web

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.helper.EtLauncher

object CustomTabUtils {

    private val TAG = this::class.java.simpleName

    fun launch(context: Context, url: Uri, isFans: Boolean = false) {
        // A null package name means no installed browser was found to offer Custom Tabs; the empty
        // list names no preferred package.
        val isCustomTabsSupported = CustomTabsClient.getPackageName(context, emptyList()) != null
        if (isCustomTabsSupported) {
            val toolbarColor = ContextCompat.getColor(
                context,
                if (isFans) {
                    R.color.fans_toolbar_background
                } else {
                    R.color.toolbar_background
                }
            )
            val defaultColorScheme = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(toolbarColor)
                .build()
            try {
                // Sharing, bookmarks and download buttons are turned off, and the page title is
                // shown in the toolbar.
                val builder = CustomTabsIntent.Builder()
                builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                builder.setShowTitle(true)
                builder.setBookmarksButtonEnabled(false)
                builder.setDownloadButtonEnabled(false)
                builder.setDefaultColorSchemeParams(defaultColorScheme)
                builder.build().launchUrl(context, url)
            } catch (e: Exception) {
                // Launch failures are only logged, so the fallback browser is not tried after one.
                EtLog.e(TAG, "[launch] $e")
            }
        } else {
            EtLauncher.launchBrowser(context, null, url.toString())
        }
    }
}
