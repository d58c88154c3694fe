/*
 * Reacts to events from the generic settings screen, choosing one action by caseIndex. Case 0
 * walks the rows currently on screen and syncs each push row's switch and enabled state with the
 * stored push preference and the given channel state. Case 1 asks the fragment to rebind the
 * notification rows by their string id. Case 2 confirms cache clearing with a toast, and every
 * other index scrolls the list to the top or refreshes it. Cases 0 and the last do nothing while
 * fragment.binding is null.
 */
package net.lantetix.phone.app.view.fragment.member

import android.view.View
import net.lantetix.module.common.extensions.scrollToTopOrRefresh
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IGenericSettingsViewModel
import net.lantetix.phone.widget.recyclerview.adapter.GenericSettingsAdapter

/**
 * Dispatches on caseIndex, and each case casts value to the type it expects, so a callback built with
 * the wrong index throws ClassCastException. Any index above 2 falls to the last branch.
 */
class GenericSettingsCallback(
    val fragment: GenericSettingsFragment,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // 更新 Recyclerview 上面的子項目的顯示內容
                val pushNotification = value as IGenericSettingsViewModel.PushChannelState
                // The preference is read once per call. It decides whether the sound, vibration
                // and light rows are enabled and whether the notification switch is checked.
                val enable = fragment.preference.push().pushUiNotification
                fragment.binding?.recyclerView?.let { recyclerView ->
                    recyclerView.adapter?.let { adapter ->
                        val count = recyclerView.childCount
                        for (i in 0 until count) {
                            val childView = recyclerView.getChildAt(i) ?: continue
                            when (val childHolder = recyclerView.getChildViewHolder(childView)) {
                                is GenericSettingsAdapter.ContentViewHolder -> {
                                    val position = childHolder.adapterPosition
                                    // A holder that is pending layout or already removed reports a
                                    // negative adapterPosition, so getItemId would have no valid
                                    // position to use.
                                    if (position < 0) continue
                                    val id = adapter.getItemId(position)
                                    // A row whose id matches none of these skips everything below,
                                    // including setItemEnable. For example, with enable false the
                                    // sound row gets enableChild false, while the notification row
                                    // stays true so the user can still switch notifications back
                                    // on.
                                    val enableChild = when (id) {
                                        R.string.generic_settings_push_sound.toLong(),
                                        R.string.generic_settings_push_vibration.toLong(),
                                        R.string.generic_settings_push_light.toLong() -> enable

                                        R.string.generic_settings_push_notification.toLong() -> true

                                        // This literal id follows enable like the sound, vibration
                                        // and light rows. In the checked mapping below it falls to
                                        // else, so its switch keeps its current state.
                                        2132017860L -> enable
                                        else -> continue
                                    }
                                    // When the channel is null, the sound, vibration and light
                                    // switches keep whatever state they already show.
                                    val notificationChannel = pushNotification.notificationChannel
                                    childHolder.switchBtn?.let { switch ->
                                        if (switch.visibility == View.VISIBLE) {
                                            val checked = when (id) {
                                                R.string.generic_settings_push_notification.toLong() -> {
                                                    enable
                                                }
                                                R.string.generic_settings_push_sound.toLong() -> {
                                                    notificationChannel?.isSoundEnable ?: switch.isChecked
                                                }
                                                R.string.generic_settings_push_vibration.toLong() -> {
                                                    notificationChannel?.isVibrateEnable ?: switch.isChecked
                                                }
                                                R.string.generic_settings_push_light.toLong() -> {
                                                    notificationChannel?.isShowLights ?: switch.isChecked
                                                }
                                                else -> switch.isChecked
                                            }
                                            switch.isChecked = checked
                                            switch.isEnabled = enableChild
                                        }
                                    }
                                    // 設定 item 是否可點擊，enable 時才可點選該 item ，若為 disable 則其 item 也不可點選
                                    childHolder.setItemEnable(enableChild)
                                    // 設定該 item 右方顯示文字是否能更新顯示，若為 disable ，則不進行更新顯示
                                    childHolder.setSubtitleEditable(enableChild)
                                }
                            }
                        }
                    }
                }
            }

            // On API 26 and above only the system-settings row is rebound next to the notification
            // row. Below that version, the sound, vibration and light rows are rebound instead.
            1 -> {
                // This case carries no payload.
                // 強制將所有通知設定選項更新，影響開關顯示 UI
                fragment.notifyItemChangedById(R.string.generic_settings_push_notification)
                // 若為 Android 8 (api26) 以上：
                if (EtEnvironment.isAtLeastVersionO) {
                    fragment.notifyItemChangedById(R.string.generic_settings_push_sys_setting)
                }
                // 若低於 Android 8 (api26)：
                else {
                    fragment.notifyItemChangedById(R.string.generic_settings_push_sound)
                    fragment.notifyItemChangedById(R.string.generic_settings_push_vibration)
                    fragment.notifyItemChangedById(R.string.generic_settings_push_light)
                }
            }
            2 -> {
                // 釋放快取完成
                fragment.showToast(R.string.generic_settings_cache_cleared)
            }
            else -> {
                // Reached for any caseIndex other than 0, 1 and 2, including negative values.
                fragment.binding?.recyclerView?.scrollToTopOrRefresh()
            }
        }
        // The result is always Unit, whichever branch ran.
        return Unit
    }
}
