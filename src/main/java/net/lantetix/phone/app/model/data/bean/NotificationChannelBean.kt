/*
 * Flags whether a notification channel enables sound, vibration and lights.
 */
package net.lantetix.phone.app.model.data.bean

data class NotificationChannelBean(val isSoundEnable: Boolean, val isVibrateEnable: Boolean, val isShowLights: Boolean)
