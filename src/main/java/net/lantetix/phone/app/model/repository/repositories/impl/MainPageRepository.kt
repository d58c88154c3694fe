/*
 * Builds the main screen's navigation state. It loads the bottom-navigation page list, an optional
 * tab message and the stored menu list into LiveData, groups campaigns into paged icon grids
 * followed by placement items, and maps page indexes or campaigns to a PageSelector. setUpRepo
 * passes the LiveData outputs and method references to a MainPageRequesting, so callers observe
 * results and call switching, reloading and cancelling through it. The tab-message and menu
 * requests each keep a Disposable in a field; a new request disposes the previous one, and
 * cancelAll disposes both.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.data.bean.isLeaderboard
import net.lantetix.phone.app.model.data.bean.isLive
import net.lantetix.phone.app.model.data.bean.isMainNews
import net.lantetix.phone.app.model.data.bean.isVideo
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.model.repository.repositories.IMainPageRepository
import net.lantetix.phone.app.model.repository.repositories.MainPageRequesting
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.viewmodel.PageSelector
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.common.menus.MainMenuDef
import net.lantetix.phone.flavor.utils.FlavorBottomNavigationItemProvider
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.Event
import net.lantetix.phone.utils.toEvent
import net.lantetix.phone.widget.GridPagerStyle
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellListBean
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellPageBean
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Koin builds a new instance for each request of IMainPageRepository, with logTag passed as an
 * injected parameter and forwarded to both the base class and the API model.
 */
@Factory(binds = [IMainPageRepository::class])
class MainPageRepository(
    @InjectedParam logTag: String
) : BaseRepository(logTag), IMainPageRepository {
    /**
     * The API model is resolved on first use of value and is created with the same logTag.
     */
    private val entryApiModel: Lazy<IEntryApiModel> = inject { parametersOf(logTag) }
    private val preference by inject<IEtPreference>()
    internal val appData by inject<IEtAppData>()

    // outputs
    internal val campaignList: MutableLiveData<List<MenuCampaignBean>> = MutableLiveData()

    /**
     * initPage assigns this only when the list differs by equality, so observers are not notified
     * again with an equal list.
     */
    private val pageSelectorList: MutableLiveData<List<Int>> = MutableLiveData()

    internal val menuState: MutableLiveData<Any> = MutableLiveData()

    private val tabMessage: MutableLiveData<TabMessageBean?> = MutableLiveData()

    internal val loadingState: MutableLiveData<UiLoadingState> = MutableLiveData()

    /**
     * Holds the last selected page; reloadMenu reads its kind to decide which menu to reload.
     */
    private val currentPage: MutableLiveData<PageSelector> = MutableLiveData()

    private val campaignEvent: MutableLiveData<Event<MenuCampaignBean>> = MutableLiveData()

    private val menuTypeEvent: SingleLiveData<String> = SingleLiveData()

    /**
     * Cache for campaignPageList, filled on the first build that yields items and returned as is
     * afterwards; an empty build is retried on the next access.
     */
    private val campaignPages: MutableList<IAdapterData> = ArrayList()

    override fun initPage() {
        // page selector
        val newPageSelectorList: List<Int> = FlavorBottomNavigationItemProvider.pageSelectorList
        if (pageSelectorList.value != newPageSelectorList) {
            pageSelectorList.value = newPageSelectorList
        }

        // The tab message is requested only when shortcut bubbles are supported and the preference
        // says it has not been shown yet.
        if (EtAppController.isShortcutBubbleSupported() && !preference.app().isTabMessageShown) {
            // Any earlier request is disposed first, so a late result from it cannot overwrite the
            // newer tab message.
            tabMessageDisposable?.dispose()
            tabMessageDisposable =
                entryApiModel.value.rx().getTabMessage().async().subscribe({ etLog.d("[initPage] tab message $it"); tabMessage.value = it },
                    { etLog.w(it) })
        }

        val menuCampaignBeanList = appData.menuList ?: emptyList()
        // The defaulted list is written back to appData before it is published, so appData and
        // campaignList hold the same list.
        appData.menuList = menuCampaignBeanList
        campaignList.value = menuCampaignBeanList
    }

    override fun setUpRepo(): MainPageRequesting {
        return MainPageRequesting(
            campaignList,
            pageSelectorList,
            tabMessage,
            loadingState,
            this::reloadMenu,
            this::cancelAll,
            this::switchMainPage,
            currentPage,
            this::openCampaignPage,
            campaignEvent,
            this::openMenuTypePage,
            menuTypeEvent
        )
    }

    /**
     * Grid pages built from model 1 campaigns come first, wrapped in one CampaignCellPageBean, and
     * model 2 campaigns follow as separate items.
     */
    override val campaignPageList: List<IAdapterData>
        get() {
            if (campaignPages.isNotEmpty()) {
                return campaignPages
            }

            val pageCellList = mutableListOf<CampaignCellListBean>()
            val firstPageBeans = mutableListOf<MenuCampaignBean>()
            val placements = mutableListOf<MenuCampaignBean>()

            // Campaigns that are hidden or of type h or g are skipped; campaigns whose model is
            // neither 1 nor 2 are dropped.
            appData.menuList?.forEach {
                // ignore special type
                if (!it.isCampaignShow || it.type == "h" || it.type == "g") {
                    return@forEach
                }

                // grouping
                if (it.model == 1) {
                    firstPageBeans.add(it)
                } else if (it.model == 2) {
                    placements.add(it)
                }
            }

            val listSize = firstPageBeans.size
            if (listSize > 0) {
                val page = GridPagerStyle.Campaign
                val columnCount = page.columnCount
                val perPageCount = columnCount * page.rowCount
                // first page with all campaign icons
                val remainder = listSize % perPageCount
                // Ceiling division. For example, if perPageCount were 8 and there were 19 beans,
                // remainder is 3 and pageCount becomes 3.
                var pageCount = listSize / perPageCount
                if (remainder > 0) {
                    pageCount++
                }

                for (page in 0 until pageCount) {
                    val from = page * perPageCount
                    // Only the last page is shortened, and only when there is a remainder; in the
                    // 19-bean example the pages cover 0 to 8, 8 to 16 and 16 to 19.
                    val to = if (page == pageCount - 1 && remainder > 0) {
                        from + remainder
                    } else {
                        from + perPageCount
                    }
                    // subList returns a view backed by firstPageBeans rather than a copy.
                    val partList = firstPageBeans.subList(from, to)
                    pageCellList.add(CampaignCellListBean(page, partList))
                    etLog.d("[getCampaignPageList] page $page, from $from to $to")
                }
                campaignPages.add(
                    CampaignCellPageBean(
                        0, pageCellList
                    )
                )
                etLog.d("[getCampaignPageList] first page with $listSize cells")
            }

            // then the placements
            campaignPages.addAll(placements)
            etLog.d("[getCampaignPageList] banner count ${placements.size}")

            return campaignPages
        }

    internal fun switchMainPage(which: Int, bundle: Bundle, list: LiveState) {
        // The sort comes from a Living state first, then from the bundle key, then from the
        // default channel id for the non-live case.
        var sort = when (list) {
            is LiveState.Living -> {
                list.sort
            }
            else -> {
                bundle.getStringArrayList("net.lantetix.phone.LiveFrameTabFocusSort")
                    ?: LiveState.getDefaultChannelId(false)
            }
        }
        var type = ""

        // -1 picks the page of the focused campaign
        val pageSelectorFlag = if (which == -1) {
            val focusCampaign = campaignList.value?.firstOrNull { it.isFocus }
            type = focusCampaign?.type ?: type
            when {
                // With no focused campaign, the page falls back to news (0).
                focusCampaign == null || focusCampaign.isMainNews() -> 0
                focusCampaign.isLeaderboard() -> 3
                focusCampaign.isLive() -> {
                    // A focused live campaign replaces any sort chosen above with the live default
                    // channel id.
                    sort = LiveState.getDefaultChannelId(true)
                    1
                }
                focusCampaign.isVideo() -> 1
                // type is the focused campaign's type here, so h and t open the member page.
                type == "h" || type == "t" -> 4
                else -> 0
            }
        } else {
            which
        }

        // Indexes 0 to 4 map to concrete selectors; any other index, such as 5, becomes Others.
        val pageSelector: PageSelector = when (pageSelectorFlag) {
            0 -> PageSelector.News
            1 -> PageSelector.Live(
                sort,
                bundle.getBoolean("net.lantetix.phone.EnterFromShortcut", false)
            )
            2 -> PageSelector.Campaign
            3 -> PageSelector.Leaderboard(
                bundle.getLong("net.lantetix.phone.EntryDeepLeaderboardTabId", -1)
            )
            4 -> PageSelector.Member(
                toTaskList = bundle.getBoolean("net.lantetix.phone.ToTaskList", false)
            )
            else -> PageSelector.Others
        }

        etLog.d("[switchMainPage] page kind $which, from ${currentPage.value} to $pageSelector")
        currentPage.value = pageSelector
    }

    // routes a campaign to its main page or emits it as a campaign event
    internal fun openCampaignPage(bean: MenuCampaignBean, state: LiveState) {
        val type = bean.type
        etLog.d("[openCampaignPage] $type. ${bean.title}")
        // The isX checks run first; the remaining types switch to the member page (h) or the
        // campaign page (s), emit a campaign event for the listed letters, or are logged as
        // unknown.
        when {
            bean.isMainNews() -> switchMainPage(0, Bundle.EMPTY, state)
            bean.isLeaderboard() -> switchMainPage(3, Bundle.EMPTY, state)
            bean.isLive() -> {
                val bundle = Bundle(1)
                bundle.putStringArrayList(
                    "net.lantetix.phone.LiveFrameTabFocusSort",
                    LiveState.getDefaultChannelId(true)
                )
                // switchMainPage prefers a Living state's own sort, so this bundle's sort only
                // takes effect when the state is not Living.
                switchMainPage(1, bundle, state)
            }
            bean.isVideo() -> {
                val bundle = Bundle(1)
                // Unlike live campaigns, video uses the live default only while the state is
                // Living.
                bundle.putStringArrayList(
                    "net.lantetix.phone.LiveFrameTabFocusSort",
                    LiveState.getDefaultChannelId(state is LiveState.Living)
                )
                switchMainPage(1, bundle, state)
            }
            else -> when (type) {
                "h" -> switchMainPage(4, Bundle.EMPTY, state)
                "s" -> switchMainPage(2, Bundle.EMPTY, state)
                "a", "e", "f", "g", "m", "n", "t", "u" -> campaignEvent.value = bean.toEvent()
                else -> etLog.w("[openCampaignPage] unknown campaign $bean")
            }
        }
    }

    internal fun openMenuTypePage(type: String?) {
        menuTypeEvent.value = type
    }

    // reloads the menu of the current page, only news and leaderboard support it
    internal fun reloadMenu() {
        // Only kinds 0 and 3 have a menu to reload; a null current page also skips the reload.
        val selector = currentPage.value
        val menu = when (selector?.kind) {
            0 -> MainMenuDef.mainNewsMenu
            3 -> MainMenuDef.leaderboardMenu
            else -> {
                etLog.d("Unsupport $selector reload")
                null
            }
        }
        if (menu != null) {
            // An unfinished earlier menu request is cancelled before a new one starts.
            if (menuDisposable?.isDisposed == false) {
                menuDisposable?.dispose()
            }
            // doFinally hides the loader after success or error and also on disposal, so each show
            // is paired with a hide even when cancelAll interrupts the request.
            loadingState.value = UiLoadingState.show(loadingState.value)
            menuDisposable = entryApiModel.value.rx().getMenuListRx().async()
                .doFinally { loadingState.value = UiLoadingState.hide(loadingState.value) }
                .subscribeBy(
                    onError = { etLog.w(it) },
                    onSuccess = { menuState.value = menu }
                )
        }
    }

    /**
     * Sets the member page directly, without the sort and bundle handling in switchMainPage.
     */
    override fun toTaskList() {
        // switch to member page with the task list
        currentPage.value = PageSelector.Member(toTaskList = true)
    }

    private var tabMessageDisposable: Disposable? = null

    private var menuDisposable: Disposable? = null

    /**
     * Both disposables may be null if their requests never started; the safe calls make that a
     * no-op.
     */
    internal fun cancelAll() {
        tabMessageDisposable?.dispose()
        menuDisposable?.dispose()
    }
}
