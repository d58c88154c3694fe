/*
 * Loads one news article over RxJava, tracks its bookmark state, comment count and mood (reaction)
 * counts with coroutines, and builds audio playlists from memory, the database or a single
 * article. A successful content response flows through setNewsContent into the newsContent
 * LiveData, and saveAudioSource then caches the article's voice sources by id and kind. Comment
 * and mood counts live in one field each, read through the open getCache methods and written
 * through the open set methods, which also push the matching footer LiveData. Each request
 * disposes or cancels the previous subscription or job of its kind first, so only the latest
 * response reaches the UI. onCleared releases the Rx subscriptions and the comment job, then
 * starts a mood-count database update.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.toNewsItem
import net.lantetix.phone.app.model.repository.IAudioRepository
import net.lantetix.phone.app.model.repository.MediaBean
import net.lantetix.phone.app.model.repository.api.ICommentApiModel
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.FooterMoodState
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.app.view.viewmodel.INewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.MoodCountListState
import net.lantetix.phone.app.view.viewmodel.MoodVoteResult
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.database.entity.toBean
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtNewsTypeUtils
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * ViewModel for the news content page: news content, bookmarks, comment and mood counts,
 * and audio playlists.
 */
@KoinViewModel
open class NewsContentViewModel(

    @InjectedParam internal val newsMoodCachedModel: INewsMoodCachedModel,
    @InjectedParam @JvmField internal val topNewsMoodCountRepo: ITopNewsMoodCountRepository) : ViewModel(),
    INewsContentViewModel {

    /**
     * Passed as the Koin parameter to each injected API model and repository below.
     */
    private val logTag = "NewsContentViewModel"

    /**
     * Resolved lazily by Koin on first access, not when the ViewModel is built.
     */
    private val stringRes by inject<IEtStringRes>()
    private val newsApiModel by inject<INewsApiModel> { parametersOf(logTag) }
    val hitPvApiModel by inject<IHitPvApiModel> { parametersOf(logTag) }
    private val bookmarkRepository by inject<IBookmarkRepository> { parametersOf(logTag) }

    internal val commentApiModel by inject<ICommentApiModel> { parametersOf(logTag) }

    internal val moodApiRepository by inject<IMoodApiRepository> { parametersOf(logTag) }
    /**
     * Each handle is disposed before being replaced, so a slow earlier response cannot overwrite
     * state set by a newer request.
     */
    private var contentDisposable: Disposable? = null
    private var checkBookmarkDisposable: Disposable? = null
    /**
     * Shared by addBookmark and deleteBookmark, so starting either one drops a still-pending add
     * or delete.
     */
    private var requestBookmarkDisposable: Disposable? = null


    /**
     * Jobs launched in viewModelScope; keeping them lets a repeated request cancel the one still
     * running.
     */
    private var commentCountJob: Job? = null
    private var newsMoodCountListJob: Job? = null
    private var moodVoteJob: Job? = null

    /**
     * Holds ILoadingStateViewModel.LOADING while a bookmark add or delete is in flight and READY
     * once it ends.
     */
    override val loadingState: MutableLiveData<Int> = MutableLiveData()
    override val toastMessage: SingleLiveData<String> = SingleLiveData()
    /**
     * Carries the request code of the bookmark action that needs a login: 4107 for add and 4108
     * for delete.
     */
    override val loginAlert: SingleLiveData<Int> = SingleLiveData()
    override val errorAlert: SingleLiveData<String> = SingleLiveData()
    override val newsContent: MutableLiveData<NewsContentBean> = MutableLiveData()

    /**
     * Backing field, exposed read-only through bookmarkNews.
     */
    private val memberXBookmarkNews: MutableLiveData<MemberXBookmarkNewsBean> = MutableLiveData()
    /**
     * One cached state for the whole ViewModel, not one per news id; it starts as Initial until
     * counts are loaded.
     */
    private var moodCountListState: MoodCountListState = MoodCountListState.Initial
    private var commentCountState: CommentCountState = CommentCountState.Initial
    internal val audioRepository by inject<IAudioRepository>()
    internal val listNewsDao by inject<ListNewsDao>()

    /**
     * Filled only by saveAudioSource, and only for articles that have both a male and a female
     * source.
     */
    internal val newsContentAudioMap: HashMap<NewsContentKey, NewsContentAudio> = HashMap()


    override val footerCommentState: MutableLiveData<CommentCountState> = MutableLiveData()

    override val footerMoodState: MutableLiveData<FooterMoodState> = MutableLiveData()

    override val moodVoteResult: MutableLiveData<MoodVoteResult> = MutableLiveData()

    override val moodItemRowList: SingleLiveData<List<MoodItemRow>> = SingleLiveData()


    override val bookmarkNews: LiveData<MemberXBookmarkNewsBean>
        get() = memberXBookmarkNews

    override suspend fun getAudioPlayList(): List<MediaBean> = audioRepository.getPlaylist()

    /**
     * Builds one row per mood in the iteration order of moodIconLinkedHashMap, with count 0 and
     * nothing selected; getSelectorMoodListWithCount fills in real counts.
     */
    private fun getMoodSelectorRowList(): List<MoodItemRow> {
        return MoodIconHelper.moodIconLinkedHashMap.values.map { bean ->
            MoodItemRow(
                bean.id,
                bean.logo,
                0,
                false
            )
        }
    }

    /**
     * Drops entries whose id MoodIconHelper does not support, so a three-entry list with one
     * unknown id returns two entries.
     */
    fun getSupportedMoodCountList(list: List<ReactionCountBean>): List<ReactionCountBean> {
        return list.filter { bean ->
            MoodIconHelper.isMoodIdSupported(bean.id)
        }
    }


    /**
     * Loading is reset to READY first. An auth failure raises loginAlert with reqCode so the UI
     * can ask for a login; any other error raises errorAlert with the throwable's message, which
     * may be null.
     */
    fun handleBookmarkFailed(reqCode: Int, throwable: Throwable) {
        loadingState.value = ILoadingStateViewModel.READY
        if (throwable is MemberApiException.AuthFailException) {
            loginAlert.value = reqCode
        } else {
            errorAlert.value = throwable.message
        }
    }

    /**
     * A non-null bean means the article is now bookmarked; null means the bookmark was removed,
     * which picks the toast text.
     */
    internal fun handleBookmarkSuccess(id: Long, bean: MemberXBookmarkNewsBean?) {
        loadingState.value = ILoadingStateViewModel.READY
        setBookmarkBean(id, bean)
        val msgRes = if (bean != null) {
            R.string.collected
        } else {
            R.string.cancelled_collection
        }
        toastMessage.value = stringRes.toString(msgRes)
    }

    /**
     * The loader object is invoked as a function inside the coroutine, using this ViewModel to
     * publish its result.
     */
    private fun requestCommentCount(id: Long, type: Short) {
        commentCountJob?.cancel()
        commentCountJob = viewModelScope.launch {
            CommentCountLoader(this@NewsContentViewModel, id, type)()
        }
    }

    /**
     * When the mood feature is disabled this returns with no request and no state change.
     */
    private fun requestNewsMoodCountList(id: Long, type: Short) {
        if (!MoodIconHelper.isFunctionEnabled()) {
            return
        }
        newsMoodCountListJob?.cancel()
        // The action object itself serves as the coroutine block.
        newsMoodCountListJob = viewModelScope.launch(block = LoadNewsReactionsAction(this, id, type))
    }

    /**
     * An entry is stored only when both voice sources are present; the ad title and URL may be
     * null, and a later call for the same id and kind overwrites the entry.
     */
    private fun saveAudioSource(type: Short, newsContent: NewsContentBean) {
        if (newsContent.audioMaleSource != null && newsContent.audioFemaleSource != null) {
            NewsContentKey(
                id = newsContent.id,
                kind = type
            ).let {
                newsContentAudioMap[it] = NewsContentAudio(
                    maleSource = newsContent.audioMaleSource,
                    femaleSource = newsContent.audioFemaleSource,
                    adTitle = newsContent.audioAdTitle,
                    adUrl = newsContent.audioAdSource
                )
            }
        }
    }


    // Runs outside viewModelScope so it still completes after the ViewModel is cleared.
    private fun updateNewsListMoodCountIfNeeded() {
        MainScope().launch {
            topNewsMoodCountRepo.updateNewsListMoodCountListInDb()
        }
    }

    /**
     * Makes sure the user's own vote appears with at least one count. With list [a:3] and
     * supported selected id b, b is missing, so a new list [a:3, b:1] is returned. If b is present
     * with count 0, that bean is raised to 1 in place and the same list is returned. A null or
     * unsupported id returns the list unchanged.
     */
    fun addMoodCountIfNeeded(list: List<ReactionCountBean>,
                             selectedMoodId: String?): List<ReactionCountBean> {
        if (selectedMoodId != null && MoodIconHelper.isMoodIdSupported(selectedMoodId)) {
            val currentMoodBean = list.firstOrNull { it.id == selectedMoodId }
            if (currentMoodBean == null) {
                val returnList = list.toMutableList().apply {
                    ReactionCountBean(
                        id = selectedMoodId,
                        count = 1
                    )
                        .let {
                            add(it)
                        }
                }
                return returnList
            } else {
                if (currentMoodBean.count == 0) {
                    // Mutates the bean object itself, so any other list holding the same bean sees
                    // the new count.
                    currentMoodBean.count++
                }
            }
        }
        return list
    }


    internal fun updateVotedMoodCount(
        newsId: Long,
        newsType: Short,
        newMoodId: String,
        oldMoodId: String?
    ) {

        // Re-voting the same mood leaves the counts alone.
        if (newMoodId == oldMoodId) {
            return
        }

        // With no counts loaded yet there is nothing to adjust.
        val moodCountListState: MoodCountListState = getCacheMoodCountListState(newsId)

        if (moodCountListState is MoodCountListState.Initial) {
            return
        }

        // The repository derives the new list from the old one. The cached state is reassigned and
        // the footer republished only when the lists differ by equality, while the repository
        // state is updated either way.
        moodCountListState.list.let { oldList ->
            topNewsMoodCountRepo.calculateMoodCountList(
                newMoodId = newMoodId,
                oldMoodId = oldMoodId,
                oldList = oldList
            )
        }.also { newList ->
            if (moodCountListState.list != newList) {
                moodCountListState.list = newList
                setNewsMoodCountListState(newsId, newsType, moodCountListState)
            }

            topNewsMoodCountRepo.updateNewsMoodCountStateIfNeeded(
                id = newsId,
                type = newsType,
                moodCountList = newList
            )
        }
    }

    /**
     * A null bean is ignored; the current time is sent with the add request.
     */
    override fun addBookmark(bean: NewsItemBean?) {
        if (bean == null) {
            return
        }
        requestBookmarkDisposable?.dispose()
        loadingState.value = ILoadingStateViewModel.LOADING
        requestBookmarkDisposable = bookmarkRepository.addNewsWithCheck(
            bean,
            DateTimeUtils.getCurrentTimeInMillis()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bookmarkBean: MemberXBookmarkNewsBean? ->
                    handleBookmarkSuccess(bean.id, bookmarkBean)
                }, {
                    // 4107 identifies the add action to the login alert.
                    handleBookmarkFailed(4107, it)
                }
            )
    }

    /**
     * Converts the in-memory beans synchronously and hands the whole list to the audio repository.
     */
    override fun buildAudioPlaylistFromMemory(list: List<TrimmedNewsBean>) {
        list.map {
            it.toNewsItem()
        }.let {
            audioRepository.buildPlaylist(it)
        }
    }

    /**
     * Reads every stored entity for this chsType, subMenuId and listId, and maps each one to a
     * bean on the IO dispatcher.
     */
    override fun buildAudioPlaylistFromPaging(chsType: Int,subMenuId: Long, listId: Long) : Flow<Unit>{
        val newsListFlow = flow {
            emit(listNewsDao.getAllEntities(chsType, subMenuId, listId).map { it.toBean() })
        }.flowOn(Dispatchers.IO)

        // This flowOn only covers the fill-and-build step. The DAO read stays on IO and the playlist is built
        // on Main. Nothing runs until the flow is collected.
        return AudioPlaylistFlow(newsListFlow, this).flowOn(Dispatchers.Main)
    }

    override fun buildSingleAudio(newsType: Short, newsContentBean: NewsContentBean) {
        audioRepository.buildSingleAudio(newsType, newsContentBean)

    }

    /**
     * Loading state is left alone here, and any error is treated as not bookmarked by publishing
     * null.
     */
    override fun checkBookmark(newsId: Long, kind: Short) {
        checkBookmarkDisposable?.dispose()

        checkBookmarkDisposable = bookmarkRepository
            .getNewsBookmarkBean(newsId, kind)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bean ->
                    setBookmarkBean(newsId, bean)
                }, {
                    setBookmarkBean(newsId, null)
                }
            )
    }

    /**
     * True only when the cached comment state's flag equals 1; it reads whatever state is cached,
     * for whichever article loaded it.
     */
    override fun checkFbCommentEnable(): Boolean {
        return commentCountState.fbCommentFlag == 1
    }

    /**
     * The delete uses favoriteId, while success is reported under the bean's mainId.
     */
    override fun deleteBookmark(bookmarkNewsBean: MemberXBookmarkNewsBean?) {
        if (bookmarkNewsBean == null) {
            return
        }

        requestBookmarkDisposable?.dispose()
        loadingState.value = ILoadingStateViewModel.LOADING
        requestBookmarkDisposable = bookmarkRepository
            .delete(EtAppController.getBookmarkNewsCampaign(), bookmarkNewsBean.favoriteId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    handleBookmarkSuccess(bookmarkNewsBean.mainId, null)
                }, {
                    // 4108 identifies the delete action to the login alert.
                    handleBookmarkFailed(4108, it)
                }
            )
    }

    /**
     * Open so a subclass can cache per article; here newsId is ignored and the single field is
     * returned.
     */
    open fun getCacheCommentCountState(newsId: Long): CommentCountState {
        return commentCountState
    }

    /**
     * Like the comment cache, this ignores newsId and returns the single cached state.
     */
    open fun getCacheMoodCountListState(newsId: Long): MoodCountListState = moodCountListState


    override fun getCacheReactionCountList(newsId: Long): List<ReactionCountBean> {
        return getCacheMoodCountListState(newsId).list
    }

    /**
     * A cached Success is republished without a network call; any other state triggers a fresh
     * request.
     */
    override fun getCommentCountFromCacheOrServer(newsId: Long, newsType: Short) {
        getCacheCommentCountState(newsId)
            .let {
                if (it is CommentCountState.Success) {
                    setCommentCountState(newsId, it)
                } else {
                    requestCommentCount(newsId, newsType)
                }
            }
    }

    /**
     * Same choice as the comment count: republish a cached Success, otherwise request counts from
     * the server.
     */
    override fun getNewsMoodCountListFromCacheOrServer(newsId: Long, newsType: Short) {
        if (getCacheMoodCountListState(newsId) is MoodCountListState.Success) {
            setNewsMoodCountListState(newsId, newsType, getCacheMoodCountListState(newsId))
        } else {
            requestNewsMoodCountList(newsId, newsType)
        }
    }

    /**
     * The cached counts are read before the coroutine starts, and the selected mood id is read
     * inside it. With rows x, y, z, counts [x:2] and selected y, addMoodCountIfNeeded adds y:1,
     * giving rows x:2 unselected, y:1 selected and z:0 unselected.
     */
    override fun getSelectorMoodListWithCount(id: Long, type: Short) {
        val moodSelectorRowList = getMoodSelectorRowList()
        val moodCountListState: MoodCountListState = getCacheMoodCountListState(id)

        viewModelScope.launch {
            val selectedMoodId = newsMoodCachedModel.getId(id, type)
            val moodCountList = addMoodCountIfNeeded(
                getSupportedMoodCountList(moodCountListState.list),
                selectedMoodId
            )
            moodItemRowList.value = moodSelectorRowList.map { row ->
                MoodItemRow(
                    row.id,
                    row.imgUrl,
                    moodCountList.firstOrNull { it.id == row.id }?.count ?: 0,
                    row.id == selectedMoodId
                )
            }
        }
    }

    override fun hitPV(newsType: Short,
                       newsId: Long,
                       bean: NewsContentBean,
                       launchType: Int,
                       m2Title: String?) {
        // Only news and lemon types are counted; any other type sends no page-view hit.
        when {
            EtNewsTypeUtils.isNews(newsType) -> {
                hitPvApiModel.hitNewsContent(
                    newsId = newsId,
                    newsKind = bean.newskind,
                    subcategoryId = bean.subcategoryId,
                    title = bean.title,
                    launchType = launchType,
                    m2Title = m2Title
                )
            }
            EtNewsTypeUtils.isLemon(newsType) -> {
                hitPvApiModel.hitLemonContent(
                    newsId = newsId,
                    newsKind = bean.newskind,
                    subcategoryId = bean.subcategoryId,
                    title = bean.title,
                    launchType = launchType,
                    m2Title = m2Title
                )
            }
        }
    }

    override fun initNewsMoodIdState(id: Long,
                                     type: Short,
                                     moodCountList: List<ReactionCountBean>) {
        // Delegates to the repository, which decides whether initialisation is needed.
        topNewsMoodCountRepo.initNewsMoodCountStateIfNeeded(id, type, moodCountList)
    }


    /**
     * The Rx subscriptions and the comment job are released first; the mood update is then started
     * in its own scope.
     */
    override fun onCleared() {
        contentDisposable?.dispose()
        checkBookmarkDisposable?.dispose()
        requestBookmarkDisposable?.dispose()
        commentCountJob?.cancel()
        updateNewsListMoodCountIfNeeded()
    }

    override fun requestContent(id: Long, kind: Short, countryCode: String) {
        contentDisposable?.dispose()
        // An id of 0 or a kind of Short.MIN_VALUE counts as invalid: null is published and no
        // request is made.
        if (id == 0L || kind == Short.MIN_VALUE) {
            setNewsContent(id, null)
            return
        }

        contentDisposable = newsApiModel
            .rx().getNewsContentRx(id, kind, countryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    val errorMsgBean = INewsContentViewModel.errorNewsContentBean
                    setNewsContent(id, errorMsgBean)
                }, onSuccess = {
                    setNewsContent(id, it)
                    saveAudioSource(kind, it)
                }
            )
    }

    /**
     * The id is unused here; subclasses may key by it.
     */
    open fun setBookmarkBean(id: Long, bean: MemberXBookmarkNewsBean?) {
        memberXBookmarkNews.value = bean
    }


    /**
     * Stores the state as the cache and pushes the same state to the footer.
     */
    open fun setCommentCountState(id: Long, state: CommentCountState) {
        this.commentCountState = state
        footerCommentState.value = state
    }

    /**
     * An Initial state gives an Initial footer. Otherwise the footer shows the selected mood's
     * icon URL and the sum of all counts, so [a:2, b:3] gives 5.
     */
    fun setMoodFooterIconState(selectedMoodId: String?, state: MoodCountListState) {
        val footerState = if (state == MoodCountListState.Initial) {
            FooterMoodState.Initial
        } else {
            val selectedMoodIconUrl = MoodIconHelper.getImageUrlByMoodId(selectedMoodId)
            var totalVoteCount = 0
            state.list.forEach {
                totalVoteCount += it.count
            }
            FooterMoodState.Result(
                url = selectedMoodIconUrl,
                count = totalVoteCount
            )
        }

        footerMoodState.value = footerState
    }

    open fun setNewsContent(id: Long, bean: NewsContentBean?) {
        newsContent.value = bean
    }

    /**
     * The state is stored at once, while the footer is published later, after the selected id is
     * read. The cache is re-read inside the coroutine, so the footer reflects the state current at
     * that moment.
     */
    open fun setNewsMoodCountListState(
        id: Long,
        type: Short,
        state: MoodCountListState) {
        this.moodCountListState = state
        viewModelScope.launch {
            val selectedMoodId = newsMoodCachedModel.getId(id, type)
            setMoodFooterIconState(selectedMoodId, getCacheMoodCountListState(id))
        }
    }

    override fun updateMoodRefreshTime(id: Long, type: Short) {
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
            newsMoodCachedModel.refreshTime(id, type)
        }
    }

    /**
     * Replaces the list on the cached state object, republishes the footer and syncs the
     * repository with the same list.
     */
    override fun updateReactionCountList(
        newsId: Long,
        type: Short,
        list: List<ReactionCountBean>
    ) {
        val moodCountListState = getCacheMoodCountListState(newsId)
        moodCountListState.list = list
        setNewsMoodCountListState(newsId, type, moodCountListState)
        topNewsMoodCountRepo.updateNewsMoodCountStateIfNeeded(newsId, type, list)
    }

    /**
     * Cancels any vote still being submitted, so only the latest selection is sent.
     */
    override fun voteSelectedMood(newsId: Long, type: Short, selectedMoodId: String) {
        moodVoteJob?.cancel()
        moodVoteJob = viewModelScope.launch {
            MoodVoteSubmitter(this@NewsContentViewModel, newsId, type, selectedMoodId)()
        }
    }

    /**
     * Voice sources for one article; both voice URLs are required, and the ad fields are optional.
     */
    data class NewsContentAudio(
        val maleSource: String,
        val femaleSource: String,
        val adTitle: String?,
        val adUrl: String?)

    /**
     * The same id with a different kind is a separate key.
     */
    data class NewsContentKey(val id: Long, val kind: Short)

}
