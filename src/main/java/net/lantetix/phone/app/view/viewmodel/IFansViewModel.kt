package net.lantetix.phone.app.view.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean

/**
 * Fans ViewModel
 */
interface IFansViewModel : ILoadingViewModel {
    /** 當前選擇的分類 */
    val navigateMenu: LiveData<Int>

    /** 選單清單資料 */
    val menuList: LiveData<List<MenuCampaignBean>>

    /** 控制底部 Bar 隱顯 */
    val showNavigationBar: SingleLiveData<Boolean>

    /** 控制回上頁 Icon 隱顯 */
    val showActionBackIcon: SingleLiveData<Boolean>

    /** 控制 Activity 是否可以回上頁 */
    val enableBackPressed: SingleLiveData<Boolean>

    /** actionBar Back 事件 */
    val actionBackEvent: SingleCallLiveData

    /** 網頁是否已載入完成 */
    var pageFinished: Boolean

    /** 是否提示行動數據用量（連線中但非 Wi-Fi） */
    val isShowTrafficMonitorDialog: Boolean

    /** 選擇 Menu Item */
    fun setCurrentMenu(position: Int)

    /** 設定主頁底部客製化 Bar 狀態 */
    fun setNavigationBarVisible(isVisible: Boolean)

    /** 設定 actionBar 回上頁顯示 */
    fun setActionBackIcon(isVisible: Boolean)

    /** 設定是否攔截 Activity 回上頁功能 */
    fun setEnableBackPressed(isEnable: Boolean)

    /** 準備接收資料 */
    fun requestData()

    /**
     * Keys written into outState here must match those read in onRestoreState.
     */
    fun onSaveState(outState: Bundle)

    /**
     * Reads back what onSaveState wrote; savedInstanceState is null when nothing was saved, such
     * as on first creation.
     */
    fun onRestoreState(savedInstanceState: Bundle?)

}
