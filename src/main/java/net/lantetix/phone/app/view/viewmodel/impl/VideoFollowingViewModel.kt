/*
 * Decides which following screen to show from the login state, the loaded program list, the
 * followed programs and the interest types the user picked, and publishes it with the program
 * option rows, list state and initial loading UI through LiveData. determineScreenByConditions is
 * the central branch. When it lacks data, it starts VideoFollowingLoadCoroutine,
 * InterestListLoader or SyncProgramBookmarksLoader in viewModelScope and passes this view model to
 * them. Paging data comes from the injected paging repository. The UI reports combined load states
 * back through setMainLoadStates, which drives the loading transition and the list result.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.app.model.data.bean.ProgramBean
import net.lantetix.phone.app.model.data.bean.ProgramInterestBean
import net.lantetix.phone.app.model.repository.api.IVideoProgramApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IPagingVideoListRepository
import net.lantetix.phone.app.model.state.InitialLoadingUIState
import net.lantetix.phone.app.model.state.VideoListResult
import net.lantetix.phone.app.view.viewmodel.FollowingScreen
import net.lantetix.phone.app.view.viewmodel.IVideoFollowingViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.widget.interfaces.IAdapterGetter
import net.lantetix.phone.widget.recyclerview.row.ProgramOptionRow

import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

@KoinViewModel
class VideoFollowingViewModel : ViewModel(), IVideoFollowingViewModel, KoinComponent {
    @JvmField
    internal val logTag = "VideoFollowingViewModel"
    internal val initialPage = 1

    override var adapterGetter: IAdapterGetter? = null

    /**
     * Each dependency is resolved lazily on first access through Koin, with a
     * VideoFollowingParamsProvider built from this view model and a distinct index (0, 1 and 2).
     */
    internal val videoProgramApiModel: IVideoProgramApiModel by inject(parameters = VideoFollowingParamsProvider(this, 0))

    internal val bookmarkRepository: IBookmarkRepository by inject(parameters = VideoFollowingParamsProvider(this, 1))

    override val isLoading = MutableLiveData<Boolean>()

    /**
     * screen returns this same instance, so values written through screen reach observers of
     * processLiveData.
     */
    private val processLiveData = MutableLiveData<FollowingScreen>()

    override val screen: MutableLiveData<FollowingScreen>
        get() = processLiveData

    private val programOptionLiveData = MutableLiveData<List<ProgramOptionRow>>()

    override val programOptionList: MutableLiveData<List<ProgramOptionRow>>
        get() = programOptionLiveData

    override val videoListState: MutableLiveData<VideoListResult> = MutableLiveData()

    /**
     * Replaced by setSelectedVideoTypeList. It is read only when no programs are followed, to
     * build a new following list.
     */
    @JvmField
    internal var selectedVideoTypeList = emptyList<ProgramInterestBean>()

    /**
     * Starts as NotLoading(0L), so the first refresh that reports Loading in setMainLoadStates
     * switches it to a Loading state.
     */
    override val initalLoadingUI: MutableLiveData<InitialLoadingUIState> =
        MutableLiveData(InitialLoadingUIState.NotLoading(0L))

    /**
     * Pages of 50 items with an initial load of 50. The next page is requested when the user is
     * within 10 items of the loaded end, and placeholders are enabled.
     */
    internal val pagingConfig = PagingConfig(
        pageSize = 50, prefetchDistance = 10,
        enablePlaceholders = true,
        initialLoadSize = 50
    )

    /**
     * While this list is empty, determineScreenByConditions starts a full reload before looking at
     * followed programs.
     */
    @JvmField
    internal var videoProgramList = emptyList<ProgramBean>()

    override var followingProgramList: List<FollowingProgramInfoBean> = emptyList()

    private val etMember: IEtMemberX by inject()

    internal val repository: IPagingVideoListRepository by inject(parameters = VideoFollowingParamsProvider(this, 2))

    // 最小載入時間
    private val minimumLoadTime = 300L

    /**
     * A non-null value makes determineScreenByConditions pass true as the second argument of
     * FollowingScreen.VideoList.
     */
    override val lastId: Long?
        get() = repository.getLastId()

    override val listId: Int
        get() = 0

    /**
     * Keeps the order of infoList and drops entries whose programId matches no program. Each kept
     * entry gets the name, description and image of the first matching program. For example,
     * infoList ids [5, 9] with programList ids [9] give one entry, for 9. The lookup is a linear
     * search for each entry, and a duplicate entry in infoList is kept twice.
     */
    fun filterAndMergeCurrentProgram(
        programList: List<ProgramBean>,
        infoList: List<FollowingProgramInfoBean>
    ): ArrayList<FollowingProgramInfoBean> {
        val list = arrayListOf<FollowingProgramInfoBean>()
        infoList.forEach { bean1 ->
            programList.find { bean2 -> bean2.id == bean1.programId }?.run {
                list.add(bean1.copy(name = name, description = description, img = img))
            }
        }
        return list
    }

    /**
     * Branch order is login, then program list, then following list, then selected types. Only the
     * not-logged-in and already-following cases set screen directly; the other cases hand off to
     * coroutines.
     */
    override fun determineScreenByConditions() {
        Timber.tag(logTag)
            .d(
                "[determineScreenByConditions] user login ${etMember.isLogin()}, videoProgramList size ${videoProgramList.size}, following list ${followingProgramList.size}, selected video type ${selectedVideoTypeList.size}"
            )
        if (etMember.isLogin()) {
            if (videoProgramList.isEmpty()) {
                // 沒有節目清單，重新載入
                viewModelScope.launch {
                    VideoFollowingLoadCoroutine(this@VideoFollowingViewModel).load()
                }
            } else {
                if (followingProgramList.isNotEmpty()) {
                    // 有追蹤清單，直接載入影片
                    val lastId = repository.getLastId()
                    screen.value = FollowingScreen.VideoList(followingProgramList, lastId != null)
                } else {
                    // 沒有追蹤清單
                    if (selectedVideoTypeList.isEmpty()) {
                        // 沒有影音類別，查詢類別清單
                        viewModelScope.launch {
                            InterestListLoader(this@VideoFollowingViewModel).load()
                        }
                    } else {
                        // 有影音類別，轉換成新追蹤清單
                        val interestList = selectedVideoTypeList.sortedBy {
                            it.selectedTime
                        }
                        val followingInfoList = interestList.flatMap { bean ->
                            bean.programList.map { id ->
                                FollowingProgramInfoBean(favoriteId = 0L, programId = id, position = 0L)
                            }
                        }.distinct()
                        val list = filterAndMergeCurrentProgram(
                            programList = videoProgramList,
                            infoList = followingInfoList
                        )
                        viewModelScope.launch {
                            // Receives only the programs found in videoProgramList; ids with no
                            // matching program were already dropped by the merge.
                            SyncProgramBookmarksLoader(this@VideoFollowingViewModel, list).run()
                        }
                    }
                }
            }
        } else {
            // 沒登入
            screen.value = FollowingScreen.NotLogin
        }
    }

    /**
     * A null emission from the bookmark flow becomes an empty list. mainId maps to programId and
     * bookmarkTime to position.
     */
    internal fun getFollowingProgramInfoList(): Flow<List<FollowingProgramInfoBean>> {
        return bookmarkRepository.getProgramListFlow().map {
            it.orEmpty().map { bookmarkProgram ->
                // 轉換成 FollowingProgramInfoBean
                FollowingProgramInfoBean(
                    favoriteId = bookmarkProgram.favoriteId,
                    programId = bookmarkProgram.mainId,
                    position = bookmarkProgram.bookmarkTime
                )
            }
        }
    }

    /**
     * On VideoList or SelectVideoType, only followingProgramList is refreshed and the screen stays
     * unchanged. Any other screen value, including null, reruns the full determination.
     */
    override fun checkFollowingScreen() {
        Timber.tag(logTag).d("[checkFollowingScreen] screen ${screen.value}")
        when (screen.value) {
            is FollowingScreen.VideoList, is FollowingScreen.SelectVideoType -> {
                // 更新追蹤清單
                viewModelScope.launch {
                    // The assignment runs after first() suspends, so code that reads
                    // followingProgramList right after this call still sees the previous list.
                    followingProgramList = filterAndMergeCurrentProgram(
                        programList = videoProgramList,
                        infoList = getFollowingProgramInfoList().first()
                    )
                }
            }
            else -> {
                determineScreenByConditions()
            }
        }
    }

    override fun requestFollowingBarList(followingList: List<FollowingProgramInfoBean>) {
        // Builds one option row per followed program, in the given order, using the name,
        // description and image copied in by filterAndMergeCurrentProgram.
        programOptionList.value = followingList.map { bean ->
            ProgramOptionRow(
                id = bean.programId,
                title = bean.name,
                description = bean.description,
                img = bean.img
            )
        }
    }

    override fun removeOldData() {
        // Launched in MainScope rather than viewModelScope, so the removal is not cancelled when
        // this view model is cleared.
        MainScope().launch {
            removeOldVideosCoroutine()
        }
    }

    override fun requestVideoList(): Flow<PagingData<IAdapterData>> {
        // Each call caches a new repository flow in viewModelScope. The mapping to VideoBean runs
        // after caching, on every collection.
        return repository.requestVideoListFlow().cachedIn(viewModelScope)
            .map { pagingData ->
                pagingData.map { item -> mapListVideoEntity(item) }
            }
    }

    override fun setLastId(id: Long) {
        repository.setLastId(id)
    }

    /**
     * Errors on refresh or append, and the end of pagination on append, only matter below when the
     * adapter is empty.
     */
    override fun setMainLoadStates(loadStates: CombinedLoadStates) {
        val isRefreshError = loadStates.refresh is LoadState.Error
        val isAppendError = loadStates.append is LoadState.Error
        val isEndOfPagination = loadStates.append.endOfPaginationReached
        var isLoadError = isRefreshError || isAppendError

        val initLoadState = initalLoadingUI.value
        // Moves from NotLoading to Loading once refresh starts, with a deadline 300 ms from now.
        // The progress bar is chosen for an empty adapter and pull-refresh otherwise. A null
        // adapterGetter also selects PullRefresh.
        if (initLoadState is InitialLoadingUIState.NotLoading && loadStates.refresh is LoadState.Loading) {
            // 設定 load state 給 UI，並保留最短載入時間
            val finishTime = System.currentTimeMillis() + minimumLoadTime
            initalLoadingUI.value = if (adapterGetter?.isEmptyList() == true) {
                InitialLoadingUIState.Loading.ProgressBar(
                    minimumLoadTime = finishTime
                )
            } else {
                InitialLoadingUIState.Loading.PullRefresh(
                    minimumLoadTime = finishTime
                )
            }
        } else if (initLoadState is InitialLoadingUIState.Loading && loadStates.refresh !is LoadState.Loading) {
            // 設定過場剩餘時間（毫秒）
            val leftSecond = (initLoadState.minimumLoadTime - System.currentTimeMillis())
                .coerceAtLeast(0L)
            initalLoadingUI.value = InitialLoadingUIState.NotLoading(
                increaseLoadingTime = leftSecond
            )
        }
        // A non-empty list always shows Content. An empty list shows Error only after an error or
        // the end of pagination, so an empty list that is still loading keeps its previous state.
        // Nothing is updated while adapterGetter is null.
        adapterGetter?.apply {
            val isEmptyList = isEmptyList()
            if (isEmptyList) {
                if (isLoadError || isEndOfPagination) {
                    videoListState.value = VideoListResult.Error
                }
            } else {
                videoListState.value = VideoListResult.Content
            }
        }
    }

    /**
     * Every new selection reruns determineScreenByConditions at once, which can start the sync of
     * a following list built from these types.
     */
    override fun setSelectedVideoTypeList(selectedList: List<ProgramInterestBean>) {
        selectedVideoTypeList = selectedList
        determineScreenByConditions()
    }
}
