/*
 * Builds share intents with EtIntent.makeShareTo and starts them from an Activity or Fragment,
 * returning whatever the start helper reports. Both shareTo overloads reject a blank url and then
 * pick a for-result start or a plain start. Every start passes the object's class name as the log
 * tag. shareMoodTo takes its url, title and text from a JSON message instead of parameters.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.responsevo.MoodShareJsonRespVo
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException

/**
 * [ShareLauncher] 分享功能啟動器
 */
object ShareLauncher {

    /**
     * 分享至外部 App
     *
     * @param activity Activity 分享者
     * @param url 分享連結
     * @param title 分享標題
     * @param requestCode 對外 requestCode
     * @param source 分享來源
     * @return boolean    確認分享狀態
     */
    @Suppress("SameParameterValue")
    fun shareTo(activity: Activity,
                url: String,
                title: String,
                requestCode: Int,
                source: String = SHARE_SRC_PRODUCT): Boolean {
        // A blank url returns false before any intent is built, so nothing is launched.
        if (url.isBlank()) {
            return false
        }

        val intent = EtIntent.makeShareTo(
                activity,
                url,
                title,
                source)

        // Only a positive requestCode asks for a result. A value of 0 or -1, for example, falls
        // through to a plain start with no result callback.
        return if (requestCode > 0) {
            activity.startActivityForResultWithoutException(
                    logTag,
                    intent,
                    requestCode)
        } else {
            activity.startActivityWithoutException(
                    logTag,
                    intent)
        }
    }

    /**
     * 分享至外部 App
     *
     * @param fragment 分享者
     * @param url 分享連結
     * @param title 分享標題
     * @param requestCode 對外 requestCode
     * @param source 分享來源
     * @return boolean    確認分享狀態
     */
    @Suppress("SameParameterValue")
    fun shareTo(fragment: Fragment,
                url: String,
                title: String,
                requestCode: Int,
                source: String = SHARE_SRC_PRODUCT): Boolean {
        if (url.isBlank()) {
            return false
        }
        // A fragment with no context cannot build the intent, so the call returns false.
        val context = fragment.context ?: return false

        val intent = EtIntent.makeShareTo(
                context,
                url,
                title,
                source)

        return if (requestCode > 0) {
            fragment.startActivityForResultWithoutException(
                    logTag,
                    intent,
                    requestCode)
        } else {
            fragment.startActivityWithoutException(
                    logTag,
                    intent)
        }
    }

    fun shareMoodTo(activity: Activity, message: String?): Boolean {
        // A message that yields no object ends the share with false. Null fields then become empty
        // strings, so one missing field alone does not stop the share.
        val moodShare = EtGsonUtils.fromJson(message, MoodShareJsonRespVo::class.java) ?: return false
        val shareTitle = moodShare.shareTitle ?: ""
        val shareUrl = moodShare.shareUrl ?: ""
        val shareText = moodShare.shareText ?: ""
        // The share goes ahead if any of title, url or text is non-blank. Unlike shareTo, a blank
        // url is allowed here.
        if (shareTitle.isBlank() && shareUrl.isBlank() && shareText.isBlank()) {
            return false
        }
        return activity.startActivityWithoutException(
                logTag,
                EtIntent.makeShareTo(
                        activity,
                        shareUrl,
                        shareTitle,
                        SHARE_SRC_PRODUCT,
                        shareText))
    }

    private val logTag: String = ShareLauncher::class.java.simpleName

    internal const val SHARE_SRC_FANS      = "lantetix_app_fans"
    internal const val SHARE_SRC_PRODUCT   = "lantetix_app"
}
