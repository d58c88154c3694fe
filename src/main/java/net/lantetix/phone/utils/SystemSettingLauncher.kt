/*
 * Opens system settings screens for this app: its notification settings, optionally for one
 * channel, or its details page with a request code. Each method builds a settings intent and hands
 * it to a launch helper along with the object's class name as the log tag.
 */
package net.lantetix.phone.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import kotlin.jvm.JvmStatic
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException

object SystemSettingLauncher {

    private val logTag = SystemSettingLauncher::class.java.simpleName

    @JvmStatic
    @SuppressLint("InlinedApi")
    fun gotoNotificationSettings(context: Context, channelId: String = "") {

        val intent = Intent()

        // An empty channelId, the default, means the app-wide notification page is opened.
        val hasValidChannelId = channelId.isNotEmpty()

        if (EtEnvironment.isAtLeastVersionO) {

            val action = if (hasValidChannelId) Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS else Settings.ACTION_APP_NOTIFICATION_SETTINGS
            if (hasValidChannelId) {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            }
            intent.action = action
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS;
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }

        context.startActivityWithoutException(log = logTag, intent = intent)

    }

    fun gotoAppSettingsForResult(activity: Activity, requestCode: Int) {
        val intent: Intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A package: URI naming this app points the details screen at it, and requestCode
            // comes back with the result.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivityForResultWithoutException(log = logTag, intent = intent, requestCode = requestCode)
    }
}
