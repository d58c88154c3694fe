/*
 * Declares per-channel notification settings, read by channel id as nullable and refreshed per
 * channel.
 */
package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.NotificationChannelBean

interface INotificationModel {
    fun getChannelSettings(channelId: String): NotificationChannelBean?
    fun refreshSettings(channelId: String)
}
