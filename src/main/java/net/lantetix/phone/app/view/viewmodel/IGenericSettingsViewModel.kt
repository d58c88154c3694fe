package net.lantetix.phone.app.view.viewmodel

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.NotificationChannelBean
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.data.bean.SettingItemBean

/**
 * [viewModel] 通用設定 view model
 */
interface IGenericSettingsViewModel : DefaultLifecycleObserver {

    /** setting list */
    val settingList: LiveData<List<SettingItemBean>>

    /** 推播頻道列表 */
    val pushChannels: List<PushChannelBean>

    /** 訂閱推播更新 */
    val updatePushSettings: LiveData<Unit>

    /** 訂閱推播頻道狀態更新 */
    val pushChannelState: LiveData<PushChannelState?>

    /** 已開啟的推播頻道參數資訊字串 */
    val enabledPushChannelNames: LiveData<String>

    /** 資料 loading 狀態 */
    val isLoading: LiveData<Boolean>

    /** 重新取得 setting list */
    fun refreshSettings()

    /** 重置所有 showcase 引導教學 */
    fun resetShowcases()

    /** 設定開發者選項 */
    fun setDevelopOptions(show: Boolean)

    /** 清除 GLIDE 緩存 */
    fun clearGlideCache(context: Context)

    /** 清除 GLIDE 緩存結束 */
    val clearGlideCacheFinished: LiveData<Unit>

    /** 登出 **/
    fun logout()

    /** 取得推播頻道清單 */
    fun requestPushChannels()

    /** 開關通知 */
    fun onPushSwitchClick(clickedPosition: Int)

    /** 推播頻道狀態 */
    data class PushChannelState(
        val notificationChannel: NotificationChannelBean?,
        val clickedPosition: Int
    )

}
