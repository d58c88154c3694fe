/*
 * NotificationModel reads one notification channel through NotificationManagerCompat and turns it
 * into three flags: sound (importance at or above default), vibration and lights.
 * getChannelSettings returns them as a NotificationChannelBean, or null when the version check
 * fails. refreshSettings writes the same flags into the push preferences. A failed channel lookup
 * is logged and handled like a missing channel, so every flag becomes false.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.annotation.SuppressLint
import android.app.NotificationManager
import androidx.core.app.NotificationManagerCompat
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.NotificationChannelBean
import net.lantetix.phone.app.model.repository.models.INotificationModel
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.NotificationUtils
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Notification Model Implement
 */
@Factory(binds = [INotificationModel::class])
internal class NotificationModel(
    @InjectedParam logTag: String,
    @InjectedParam private val managerCompat: NotificationManagerCompat
) : BaseModel(logTag), INotificationModel {

    /**
     * Resolved through Koin on first access, which happens only in refreshSettings.
     */
    private val preferenceLazy: Lazy<IEtPreference> = inject()

    @SuppressLint("NewApi")
    override fun getChannelSettings(channelId: String): NotificationChannelBean? {
        return if (EtEnvironment.isAtLeastVersionO) {
            val channel = try {
                managerCompat.getNotificationChannel(channelId)
            } catch (exception: Exception) {
                EtNonFatalLog.log021_GetNotificationChannel(exception)
                // A null channel yields (false, false, false); an unknown channel id gives the
                // same result.
                null
            }
            // IMPORTANCE_LOW (2) or lower turns the first flag off; IMPORTANCE_DEFAULT (3) or
            // higher turns it on.
            NotificationChannelBean(
                channel != null && channel.importance >= NotificationManager.IMPORTANCE_DEFAULT,
                channel?.shouldVibrate() ?: false,
                channel?.shouldShowLights() ?: false
            )
        } else {
            null
        }
    }

    @SuppressLint("NewApi")
    override fun refreshSettings(channelId: String) {
        val pref = preferenceLazy.value.push()
        // This only ever clears pushUiNotification; this method never sets it back to true.
        if (!NotificationUtils.isNotificationAndChannelOpened(managerCompat, channelId)) {
            pref.pushUiNotification = false
        }
        // If the version check fails, pushSound, pushVibration and pushLight keep their earlier
        // stored values.
        if (EtEnvironment.isAtLeastVersionO) {
            val channel = try {
                managerCompat.getNotificationChannel(channelId)
            } catch (exception: Exception) {
                EtNonFatalLog.log021_GetNotificationChannel(exception)
                null
            }
            pref.pushSound = channel != null && channel.importance >= NotificationManager.IMPORTANCE_DEFAULT
            pref.pushVibration = channel?.shouldVibrate() ?: false
            pref.pushLight = channel?.shouldShowLights() ?: false
        }
    }

}
