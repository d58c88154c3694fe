package net.lantetix.phone.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import net.lantetix.phone.kotlin.extension.startActivityWithoutException

/**
 * [PlayStoreLauncher] 啟動 Google Play 商店
 */
object PlayStoreLauncher {
    private val logTag: String = PlayStoreLauncher::class.java.simpleName

    /**
     * 啟動 Google Play 商店
     *
     * @param activity  啟動用 Activity
     * @param url       商店位址
     * @return  是否啟動成功.
     */
    private fun launchUrl(activity: Activity, url: String): Boolean {
        // Every public launcher here returns this call's result, so a false here means the store
        // or browser was not started.
        return activity.startActivityWithoutException(
                logTag,
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
        )
    }

    fun isStoreAppUrl(url: String): Boolean = Uri.parse(url).scheme == "market"

    fun isStoreWebUrl(url: String): Boolean =
            url.startsWith("https://play.google.com/store/apps/details?id=")

    /**
     * 啟動 Google Play 商店
     *
     * @param activity  啟動用 Activity
     * @param url       商店 App URL (market://...)
     * @return  是否啟動成功.
     */
    fun launchStoreAppByAppUrl(activity: Activity, url: String): Boolean {
        return if (!isStoreAppUrl(url)) {
            false
        } else launchUrl(activity, url)
    }

    /**
     * 啟動 Google Play 商店
     *
     * @param activity          啟動用 Activity
     * @param appPackageName    App ID
     * @return  是否啟動成功.
     */
    fun launchStoreAppByPackage(activity: Activity, appPackageName: String): Boolean {
        // The package name is inserted as given, without URL encoding.
        val url = "market://details?id=$appPackageName"
        return launchUrl(activity, url)
    }

    /**
     * 啟動 Google Play 商店
     *
     * @param activity  啟動用 Activity
     * @param url       商店 Web URL (https://play.google.com/...)
     * @return  是否啟動成功.
     */
    fun launchStoreAppByWebUrl(activity: Activity, url: String): Boolean {
        if (!isStoreWebUrl(url)) {
            return false
        }
        val appUrl = url.replace("https://play.google.com/store/apps/details?id=",
                "market://details?id=")
        return launchUrl(activity, appUrl)
    }

    /**
     * 啟動 Google Play 商店
     *
     * @param activity          啟動用 Activity
     * @param appPackageName    App ID
     * @return  是否啟動成功.
     */
    fun launchStoreWebByPackage(activity: Activity, appPackageName: String): Boolean {
        val url = "https://play.google.com/store/apps/details?id=$appPackageName"
        return launchUrl(activity, url)
    }
}
