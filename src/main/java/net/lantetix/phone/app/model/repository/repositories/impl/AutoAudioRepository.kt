/*
 * Builds the in-car audio browsing tree from a remote menu and news feeds, caches the fetched
 * items in a local database, and exposes them to a media browser. `load` wipes the database and
 * then drives `requestMainMenuAndTabMenuIfNeeded`, which resolves the menu URL, fetches or reuses
 * the tab list, rebinds the three root news channels and publishes `rootLevelMenu`. `loadChildren`
 * fetches one channel's news, or retries a failed menu load for the two negative sentinel channel
 * ids, and saves news rows before calling back. `setState` and `whenReady` share
 * `pendingReadyCallbacks` under one lock, so callers that arrive while the state is still CREATED
 * are queued until loading settles on INITIALIZED or ERROR.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.support.v4.media.MediaDescriptionCompat
import app.functions.LazyLoadErrorFlow
import app.functions.NewsFailedCatchLambda
import autoaudio.RepositoryState
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toAutoMediaEntity
import net.lantetix.phone.app.model.data.responsevo.toTabMenu
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.api.IPodcastApiModel
import net.lantetix.phone.app.model.repository.repositories.IAutoAudioRepository
import net.lantetix.phone.app.model.repository.repositories.hasMediaSource
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.menus.SubMenuDef
import net.lantetix.phone.database.dao.AutoMediaDao
import net.lantetix.phone.database.entity.AutoMediaEntity
import net.lantetix.phone.database.entity.toEpisodeBean
import net.lantetix.phone.database.entity.toNewsItem
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.kotlin.extension.mapX
import net.lantetix.phone.module.audio.toMediaDescriptionCompat
import net.lantetix.phone.utils.ApiListUtils
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Created per injection with the caller's scope, so every launched load, search and playlist
 * signal lives only as long as that scope.
 */
@Factory(binds = [IAutoAudioRepository::class])
class AutoAudioRepository(@InjectedParam private val coroutineScope: CoroutineScope) : IAutoAudioRepository, KoinComponent {

    companion object {

        const val ERROR_MEG = "發生錯誤，請點擊重試"
        /**
         * Sentinel channel id that `loadChildren` treats as a request to resolve the channel from
         * `parentId` against the cached tab list.
         */
        const val ERROR_NEWS_ID = -1L
        /**
         * Sentinel channel id that `loadChildren` treats as a request to rebuild the featured
         * channel list from a fresh menu load.
         */
        const val ERROR_NEWS_CHS_ID = -2L

        const val PODCAST_URL_CHANNEL1 = "https://podcast.example/data/ai/podcast/channel_1.json"
        const val PODCAST_URL_CHANNEL2 = "https://podcast.example/data/ai/podcast/channel_2.json"
        const val PODCAST_URL_CHANNEL3 = "https://podcast.example/data/ai/podcast/channel_3.json"
        const val PODCAST_URL_CHANNEL4 = "https://podcast.example/data/ai/podcast/channel_4.json"
        const val PODCAST_URL_CHANNEL5 = "https://podcast.example/data/ai/podcast/channel_5.json"
        const val PODCAST_URL_CHANNEL6 = "https://podcast.example/data/ai/podcast/channel_6.json"
        const val PODCAST_URL_CHANNEL7 = "https://podcast.example/data/ai/podcast/channel_7.json"

        /**
         * Media ids of channels are built here and matched back in `loadChildren`, so both sides
         * must use this format; for example 12L gives "ch_12".
         */
        fun Long.channelIdToMediaId() = "ch_$this"
    }

    data class NewsChannel(
        val chId: Long,
        val name: String,
        val url: String
    )

    @JvmField internal val tag = "AutoAudioRepository"
    /**
     * Each API model is resolved lazily on first use and receives `tag` as its injection
     * parameter.
     */
    private val newsApiModel by inject<INewsApiModel> { parametersOf(tag) }
    private val podcastApiModel by inject<IPodcastApiModel> { parametersOf(tag) }
    private val entryApiModel by inject<IEntryApiModel> { parametersOf(tag) }
    private val appData by inject<IEtAppData>()
    internal val autoMediaDao by inject<AutoMediaDao>()

    /**
     * Starts with placeholder ids and no URL; `setUpNewsChannels` replaces it when the tab list
     * holds a matching entry.
     */
    private var focusNewsChannel = NewsChannel(SubMenuDef.Id.focusNews, "焦點", "")
    private var policiesChannel = NewsChannel(SubMenuDef.Id.policies, "政治", "")
    private var sportChannel = NewsChannel(SubMenuDef.Id.sport, "體育", "")

    private var cacheMenuId: String? = null
    /**
     * Once set, `requestTabMenuData` answers from it without any network call; only `load(true)`
     * clears it.
     */
    internal var cacheTabList: List<TabBean>? = null

    override var reloadParentId: String? = null

    private var loadChildrenJob: Job? = null

    private val fallbackValue = ""

    /**
     * With no replay and no buffer, `emit` suspends until every current subscriber takes the
     * value, and a value emitted while nobody is collecting is dropped.
     */
    override val playlistFromParentIdFlow = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Uses the current channel ids, so after `setUpNewsChannels` the tabs that became root entries
     * are the ones removed from the featured list.
     */
    private fun filterOutRootLevelChsFromTabList(list: List<TabBean>): List<TabBean> {
        val rootLevelChId = listOf(focusNewsChannel.chId, policiesChannel.chId, sportChannel.chId)
        return list.filter { tabBean -> !rootLevelChId.contains(tabBean.id) }
    }

    /**
     * Only items for which `hasMediaSource()` is true reach callers, so a channel can yield an
     * empty list even when the feed has news.
     */
    internal fun getNewsFocusFlow(channel: NewsChannel): Flow<List<NewsItemBean>> =
        newsApiModel.rx().getNewsFocusRx(channel.chId, channel.url).async().toObservable().asFlow()
            .map { newsFocusBean ->
                newsFocusBean.news.filter { newsItemBean ->
                    newsItemBean.hasMediaSource()
                }
            }

    /**
     * Keeps only tabs whose `listType` is 0; other tab kinds never appear in the car menu.
     */
    private fun getTabMenuFlow(url: String, tabType: Int): Flow<List<TabBean>> =
        entryApiModel.getTabMenuFlow(url).map { tabMenuRespVo ->
            tabMenuRespVo.toTabMenu(true) { tabType }.subMenu.filter { tabBean ->
                tabBean.listType == 0
            }
        }

    /**
     * Order of preference is the cached list, then an empty list for a blank URL, then a network
     * fetch.
     */
    internal fun requestTabMenuData(url: String, tabType: Int): Flow<List<TabBean>> {
        val tabList = cacheTabList
        return if (tabList != null) {
            flowOf(tabList)
        } else if (url.isBlank()) {
            flow { emit(emptyList<TabBean>()) }
        } else {
            getTabMenuFlow(url, tabType)
        }
    }

    /**
     * Cold flow: the table is cleared only when it is collected, which `load` does before
     * requesting the menu.
     */
    internal fun deleteDataFromDB(): Flow<Unit> = flow {
        autoMediaDao.deleteAll()
        emit(Unit)
    }

    /**
     * Insert failures are printed and swallowed, so a database error never stops the news list
     * from reaching the caller.
     */
    internal suspend fun saveMediaToDB(list: List<AutoMediaEntity>) {
        try {
            autoMediaDao.insertAll(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only news results signal a playlist; channel lists and other child kinds emit nothing.
     */
    internal fun checkPreparePlaylist(parentId: String, children: IAutoAudioRepository.LazyLoadChildren) {
        if (children is IAutoAudioRepository.LazyLoadChildren.News) {
            // Tell observers that the playlist of this parent can be prepared
            coroutineScope.launch {
                playlistFromParentIdFlow.emit(parentId)
            }
        }
    }

    /**
     * Only the two final states flush the queue, under the same lock `whenReady` uses, so no
     * callback can be enqueued after the flush and then missed; queued callbacks get true for
     * INITIALIZED and false for ERROR.
     */
    fun setState(newState: RepositoryState) {
        if (newState == RepositoryState.INITIALIZED || newState == RepositoryState.ERROR) {
            synchronized(pendingReadyCallbacks) {
                state = newState
                pendingReadyCallbacks.forEach { block ->
                    block(newState == RepositoryState.INITIALIZED)
                }
                pendingReadyCallbacks.clear()
            }
        } else {
            state = newState
        }
    }

    /**
     * A tab whose id matches one of the three auto ids replaces that channel with the tab's own
     * id, title and URL; tabs with other ids are left for the featured list.
     */
    private fun setUpNewsChannels(list: List<TabBean>) {
        list.forEach { tabBean ->
            when (tabBean.id) {
                SubMenuDef.Id.focusNewsAuto -> {
                    focusNewsChannel = NewsChannel(tabBean.id, tabBean.title, tabBean.url)
                }
                SubMenuDef.Id.policiesAuto -> {
                    policiesChannel = NewsChannel(tabBean.id, tabBean.title, tabBean.url)
                }
                SubMenuDef.Id.sportAuto -> {
                    sportChannel = NewsChannel(tabBean.id, tabBean.title, tabBean.url)
                }
            }
        }
    }

    /**
     * Root news entries start with no items; `hasMore` is true once a menu has loaded and false in
     * the initial placeholder menu.
     */
    private fun NewsChannel.toNewsList(hasMore: Boolean) = IAutoAudioRepository.RootLevel.NewsList(
        name, hasMore, chId, url, emptyList()
    )

    /**
     * A stored menu URL is reused unless `forceUpdate` is set; otherwise the URL is fetched from
     * the API list and a fetch error falls back to `fallbackValue` rather than failing.
     */
    internal fun requestMainMenuAndTabMenuIfNeeded(forceUpdate: Boolean): Flow<IAutoAudioRepository.RootLevelMenu> {
        val apiCarMenu = appData.apiList.apiCarMenu

        val menuUrlSingle = if (apiCarMenu.isNotBlank() && !forceUpdate) {
            Single.create<String> { emitter -> emitter.onSuccess(apiCarMenu) }
        } else {
            entryApiModel.rx().getApiListRx(ApiListUtils.getApiListUrl()).mapX { apiList -> apiList.apiCarMenu }
                .onErrorReturn { fallbackValue }
        }

        return menuUrlSingle.flatMap { menuUrl ->
            cacheMenuId = menuUrl
            Single.just(menuUrl)
        }.async().toObservable().asFlow().flatMapConcat { menuUrl ->
            requestTabMenuData(menuUrl, 0)
        }.map { tabList ->
            cacheTabList = tabList
            // Must run before the featured list is built, because the filter below compares
            // against the channel ids this call assigns.
            setUpNewsChannels(tabList)

            val channels = filterOutRootLevelChsFromTabList(tabList).map { tabBean ->
                IAutoAudioRepository.NewsChannel(tabBean.id.channelIdToMediaId(), tabBean.id, tabBean.title, tabBean.url, "")
            }

            // The featured entry is copied from the previous menu, keeping its name while marking
            // it valid with the new channel list.
            val mainMenu = IAutoAudioRepository.RootLevelMenu(
                focusNewsChannel.toNewsList(true),
                policiesChannel.toNewsList(true),
                sportChannel.toNewsList(true),
                rootLevelMenu.featuredChs.copy(isValid = true, list = channels)
            )
            rootLevelMenu = mainMenu
            mainMenu
        }.catch { e ->
            setState(RepositoryState.ERROR)
            throw e
        }
    }

    /**
     * Built from the placeholder channels at construction, which is why it is declared after them;
     * the featured entry starts invalid and empty until a load replaces this menu.
     */
    override var rootLevelMenu =
        IAutoAudioRepository.RootLevelMenu(
            focusNewsChannel.toNewsList(false),
            policiesChannel.toNewsList(false),
            sportChannel.toNewsList(false),
            IAutoAudioRepository.RootLevel.Chs(name = "精選頻道", isValid = false, list = emptyList())
        )

    /**
     * [AutoAudioRepository]內部狀態
     */
    private var state = RepositoryState.CREATED

    /** 等待[AutoAudioRepository]被初始化後會被call */
    private val pendingReadyCallbacks = ArrayList<(result: Boolean) -> Unit>()

    /**
     * Reads the first matching row of the flow returned by `autoMediaDao.get`; any exception, or
     * no row, yields null.
     */
    override suspend fun getDescription(id: String, type: Int): MediaDescriptionCompat? {
        return try {
            autoMediaDao.get(id, type)
                .map { entity ->
                    val mediaType = entity.type

                    // -100 marks podcast episode entries
                    if (mediaType == -100) {
                        entity.toEpisodeBean().toMediaDescriptionCompat(entity.audioParentId, entity.img)

                    } else {
                        entity.toNewsItem().toMediaDescriptionCompat(entity.audioParentId)
                    }
                }
                .firstOrNull()
        }catch (e: Exception){
            null
        }
    }

    /**
     * A forced load drops both caches, so the menu URL and tab list are fetched again instead of
     * reused.
     */
    override fun load(forceUpdate: Boolean) {
        if (forceUpdate) {
            cacheMenuId = null
            cacheTabList = null
        }

        coroutineScope.launch {
            // The database is cleared before the menu request, so children cached by a previous
            // load cannot outlive it.
            deleteDataFromDB()
                .flatMapConcat { requestMainMenuAndTabMenuIfNeeded(forceUpdate).catch { } }
                .collect {
                    // Runs once per emitted menu; errors were already turned into the ERROR state
                    // by the inner flow and are swallowed here, so `load` never throws.
                    setState(RepositoryState.INITIALIZED)
                }
        }
    }

    /**
     * Each call starts a new coroutine on the shared scope and keeps the latest job in
     * `loadChildrenJob`.
     */
    override fun loadChildren(parentId: String, name: String, channelId: Long, url: String, action: (IAutoAudioRepository.LazyLoadChildren) -> Unit) {
        loadChildrenJob = coroutineScope.launch {
            val childrenFlow: Flow<IAutoAudioRepository.LazyLoadChildren> = when (channelId) {
                // Retry for a failed featured list: the menu request refills `cacheTabList`, so
                // the null check below only throws if that assignment did not happen.
                ERROR_NEWS_CHS_ID -> requestMainMenuAndTabMenuIfNeeded(false).map { menu ->
                    val tabList = cacheTabList ?: throw Exception("cacheTabList is null")
                    val channels = filterOutRootLevelChsFromTabList(tabList).map { tabBean ->
                        IAutoAudioRepository.NewsChannel(tabBean.id.channelIdToMediaId(), tabBean.id, tabBean.title, tabBean.url, "")
                    }
                    IAutoAudioRepository.LazyLoadChildren.NewsChannels(parentId, channels, menu)
                }
                // Retry for a failed channel: for example a `parentId` of "ch_12" selects the tab
                // with id 12; when no tab matches, the flow is empty and `action` is never called.
                ERROR_NEWS_ID -> requestMainMenuAndTabMenuIfNeeded(false).flatMapConcat { menu ->
                    val tabBean = cacheTabList?.firstOrNull { tab -> tab.id.channelIdToMediaId() == parentId }
                        ?: return@flatMapConcat emptyFlow<IAutoAudioRepository.LazyLoadChildren.News>()

                    getNewsFocusFlow(NewsChannel(tabBean.id, tabBean.title, tabBean.url)).map { list ->
                        saveMediaToDB(list.map { newsItem -> newsItem.toAutoMediaEntity(parentId) })
                        IAutoAudioRepository.LazyLoadChildren.News(parentId, tabBean.url, list, menu)
                    }
                }
                else -> getNewsFocusFlow(NewsChannel(channelId, name, url)).map { list ->
                    saveMediaToDB(list.map { newsItem -> newsItem.toAutoMediaEntity(parentId) })
                    IAutoAudioRepository.LazyLoadChildren.News(parentId, url, list)
                }
            }

            // A failed load answers the caller with the failure of its kind.
            childrenFlow
                .catch { e -> if (channelId == ERROR_NEWS_CHS_ID) LazyLoadErrorFlow(this, e) else NewsFailedCatchLambda(this, e) }
                .collect { children ->
                    action(children)
                    // Called after `action`, so the browser has the children before observers are
                    // told the playlist can be prepared.
                    checkPreparePlaylist(parentId, children)
                }
        }
    }

    override fun search(query: String, result: (List<MediaDescriptionCompat>) -> Unit) {

        // Searches live feeds of the three root channels, not the database.
        coroutineScope.launch {
            // build新聞search flows
            // Each item keeps the media id of the channel it came from as its parent id.
            val flows = listOf(focusNewsChannel, policiesChannel, sportChannel).map { channel ->
                getNewsFocusFlow(channel).map { list ->
                    list.map { newsItemBean -> newsItemBean to channel.chId.channelIdToMediaId() }
                }
            }

            // `combine` emits only after all three flows have emitted at least once, so
            // `firstOrNull` below waits for every channel.
            val allNewsFlow = flows[0]
                        .combine(flows[1]) { list1, list2 ->
                            list1.plus(list2)
                        }
                        .combine(flows[2]) { list, list3 ->
                            list.plus(list3)
                        }

            val searchFlow = allNewsFlow.map { list ->
                list.filter { (newsItemBean, _) ->
                    newsItemBean.title.indexOf(query) != -1 || newsItemBean.shortTitle.indexOf(query) != -1

                }.map { (newsItemBean, parentId) ->
                    newsItemBean.toMediaDescriptionCompat(parentId)
                }
            }

            val list = searchFlow.firstOrNull()

            // `result` is skipped entirely when the combined flow completes without emitting.
            list?.let { result(list) }
        }
    }

    /**
     * Any DAO exception is reported as an empty list, so callers cannot tell a failure from a
     * parent with no rows.
     */
    override suspend fun getListByParentId(parentId: String): List<AutoMediaEntity> = try {
        autoMediaDao.getListByParentId(parentId)
    }catch (e: Exception){
        emptyList()
    }

    /**
     * 執行這個AutoAudioRepository的操作；當AutoAudioRepository不可用時會enqueue一個操作等待它可用時再執行
     * @return true 表示操作會馬上被執行；false 表示由於AutoAudioRepository不可用，會在enqueue待之後被執行
     */
    override fun whenReady(action: (Boolean) -> Unit): Boolean {
        // Depending on state, execute this immediately or asynchronously.
        return synchronized(pendingReadyCallbacks) {
            // CREATED means loading has not settled yet, so the action waits for `setState`; any
            // other state runs it right away with the current success flag.
            when (state) {
                RepositoryState.CREATED -> {
                    pendingReadyCallbacks.add(action)
                    false
                }
                else -> {
                    action(state == RepositoryState.INITIALIZED)
                    true
                }
            }
        }
    }
}
