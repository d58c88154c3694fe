/*
 * Declares what the main page observes and calls. Page selection, shortcuts, campaigns, the
 * banner, live state, fullscreen and per-section loading flags come out as LiveData. Commands
 * start up, switch pages, refresh data and cancel work. Several fields are MutableLiveData, so
 * callers can write them as well as observe them.
 */
package net.lantetix.phone.app.view.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.utils.Event

/**
 * Interface of viewmodel for the main page
 */
interface IMainPageViewModel {

    val pageSelector: LiveData<PageSelector>

    val shortcutList: LiveData<List<Int>>

    val campaignList: LiveData<List<MenuCampaignBean>>

    val dongsenBanner: LiveData<DongsenBannerBean?>

    val scrollToTop: LiveData<Unit>

    val hideScrollToTopBtn: MutableLiveData<Boolean>

    val liveState: MutableLiveData<LiveState>

    val clickCampaign: LiveData<Event<MenuCampaignBean>>

    /**
     * Unlike the other page data, this is a plain List that is read directly rather than observed.
     */
    val campaignPageList: List<IAdapterData>

    fun startUp()

    fun initPages()

    fun enterPrimaryPage(pageKind: Int, bundle: Bundle)

    fun enterSecondaryPage(campaign: MenuCampaignBean)

    fun setLiveState(liveState: LiveState)

    /**
     * Takes the same Long type that ILiveListViewModel.getNextLiveTime returns.
     */
    fun setNextLiveTime(time: Long)

    fun checkLiveState(isCancelRequest: Boolean)

    fun requestDongsenBanner()

    fun scrollToTop()
    fun invalidateFullscreenMode()
    val isFullscreen: LiveData<Boolean>

    fun reloadPage()

    fun requestMemberInfo()

    val memberInfoReady: LiveData<Unit>

    fun enterMenuTypePage(menuType: String)

    val deepLaunchMenuType: LiveData<String>

    val tabMessage: LiveData<TabMessageBean?>

    val loadingState: LiveData<UiLoadingState>

    val loadingDialogStatus: LiveData<Boolean>

    /**
     * Boolean? lets these section flags hold null as well as true and false.
     */
    val newsPageLoadingState: MutableLiveData<Boolean?>

    val leaderboardLoadingState: MutableLiveData<Boolean?>

    val memberCenterLoadingState: MutableLiveData<Boolean?>

    fun toTaskList()

    fun cancelAll()
}
