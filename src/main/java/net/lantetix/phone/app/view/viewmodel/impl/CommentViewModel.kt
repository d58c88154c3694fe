/*
 * Backs a paged comment list: it turns the repository's CommentEntity pages into CommentItemRow
 * pages, tracks which comment has its replies open, and runs the like, add, reply, delete, report
 * and report-list requests. The UI passes the list's CombinedLoadStates back through
 * setMainCommentsLoadStates, which derives pageState, one-shot actionState events such as
 * ScrollToTop or LoadMoreFail, and part of isLoading. isLoading merges those main load states with
 * isOtherLoading, which the action methods raise while they run. expandedCommentId is the state
 * shared by the action methods and the paging filter, and it changes the list only once the
 * repository emits new data. Several helper classes are handed this ViewModel itself and work on
 * its internal members.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.repository.repositories.ICommentRepository
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.model.state.CommentPageState
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.app.view.viewmodel.ICommentViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.entity.CommentEntity
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class CommentViewModel(
    @InjectedParam private val session: Long,
    @InjectedParam private val commentTarget: CommentTargetBean,
    @InjectedParam internal val isSheetHeaderStyle: Boolean,
    @InjectedParam internal val uiStyle: EtCommentFragment.UiStyle
) : ViewModel(), ICommentViewModel, KoinComponent {

    internal val logTag = CommentViewModel::class.java.simpleName

    /**
     * Goes to the repository with its injection parameters. The first load asks for 100 items,
     * which is two pages of 50, and each later append asks for 50.
     */
    private val pagingConfig = PagingConfig(
        pageSize = 50, // 分頁每一頁資料量
        enablePlaceholders = true, // 若有placeholder，可知道total資料量，並且在scrollBar上看到當前頁的位置
        initialLoadSize = 100, // 決定第一次Load的資料量
    )

    internal val stringRes: IEtStringRes by inject()
    internal val memberX: IEtMemberX by inject()
    /**
     * The four parameters are built in the same order as in createParameters, so a change to one
     * list has to be made in the other too.
     */
    internal val commentRepository: ICommentRepository by inject {
        parametersOf(logTag, pagingConfig, session, commentTarget)
    }
    /**
     * Set by expandComment. Cleared by collapseComment, reset and expandRepliesError, and also by
     * updatePageState whenever a refresh starts.
     */
    internal var expandedCommentId: String? = null

    /**
     * Uses the Main dispatcher, so the code launched here can set LiveData values directly.
     */
    private val mainCoroutineScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Keeps the previous CombinedLoadStates, which setMainCommentsLoadStates compares with the new
     * ones to spot a refresh that has just finished.
     */
    val mainCommentLoadingState: MutableLiveData<CombinedLoadStates> = MutableLiveData()
    val isOtherLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Each source recomputes the value with the other source's latest value. Before either source
     * has a value, a null main state and a null flag both count as not loading.
     */
    override val isLoading: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(mainCommentLoadingState) { onLoadStatesChanged(it, isOtherLoading.value ?: false) }
        addSource(isOtherLoading) { onLoadStatesChanged(mainCommentLoadingState.value, it) }
    }
    override val pageState: SingleLiveData<CommentPageState> = SingleLiveData()
    override val actionState: SingleLiveData<CommentActionState> = SingleLiveData()

    /**
     * cachedIn comes before map, so the cache holds entities. Filtering, row mapping and
     * separators run again on every emission, and at that moment they read the current
     * expandedCommentId and like state.
     */
    override fun requestComments(): Flow<PagingData<CommentItemRow>> = commentRepository.requestComments()
        .cachedIn(viewModelScope)
        .map { pagingData ->
            pagingData
                .filterShowable()
                .map { it.toRow() }
                .insertHeaderAndReplyCountRow()
        }

    override fun expandComment(id: String) {
        // The id is set before the load starts, so the replies pass the filter as soon as they are
        // cached, even if the load later fails.
        expandedCommentId = id
        viewModelScope.launch {
            runCatching {
                commentRepository.requestSubCommentsAndCache(id).collect()
            }.onFailure {
                expandRepliesError(id)
            }
        }
    }

    /**
     * Clearing the id alone would leave the replies on screen until the next emission, so
     * invalidate is called to get new data.
     */
    override fun collapseComment() {
        expandedCommentId = null
        commentRepository.invalidate()
    }

    /**
     * Only clears the id and does not invalidate. updatePageState calls it when a refresh has
     * already begun, so reloaded data follows anyway.
     */
    override fun reset() {
        expandedCommentId = null
    }

    private fun PagingData<CommentEntity>.filterShowable(): PagingData<CommentEntity> {
        // Replies show only under the expanded comment. The id is read when this filter runs, so
        // clearing it takes effect only after the repository emits new data.
        val isShowable = CommentVisibilityFilter(this@CommentViewModel)
        return filter { isShowable(it) }
    }

    /**
     * The order matters. updatePageState and the two transition checks read
     * mainCommentLoadingState before it is overwritten at the end, and that assignment also feeds
     * isLoading.
     */
    override fun setMainCommentsLoadStates(states: CombinedLoadStates) {
        updatePageState(states)

        scrollToTopIfRefreshFinished(
            mainCommentLoadingState.value?.refresh,
            states.refresh,
        )
        // Room 2.8.4's paging source drops a change stored while its first load still runs, so the
        // rows that the server's refresh stored are read again once that refresh has finished.
        if (mainCommentLoadingState.value?.mediator?.refresh is LoadState.Loading && states.mediator?.refresh is LoadState.NotLoading) {
            commentRepository.invalidate()
        }

        mainCommentLoadingState.value = states
    }

    /**
     * Only refresh and append count as main loading. For example, with refresh NotLoading, append
     * Loading and isOtherLoading false, the result is true. With both NotLoading and
     * isOtherLoading false, it is false.
     */
    fun onLoadStatesChanged(
        mainLoadStates: CombinedLoadStates?,
        isOtherLoading: Boolean,
    ) {
        val isMainLoading = mainLoadStates != null &&
                (mainLoadStates.refresh is LoadState.Loading || mainLoadStates.append is LoadState.Loading)

        isLoading.value = isMainLoading || isOtherLoading
    }

    private fun PagingData<CommentItemRow>.insertHeaderAndReplyCountRow(): PagingData<CommentItemRow> {
        val replyCountRowLoader = ReplyCountRowLoader(this@CommentViewModel)
        // With SOURCE_COMPLETE, a separator before the first row or after the last row (before or
        // after is null) appears only once the paging source has reached its end in that
        // direction.
        return insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE) { before: CommentItemRow?, after: CommentItemRow? ->
            replyCountRowLoader.load(before, after)
        }
    }

    /**
     * Does not touch isOtherLoading, so a like shows no loading indicator. Any error from the flow
     * becomes LikeFail.
     */
    override fun requestLike(id: String, mainId: String?, isLiked: Boolean) {
        viewModelScope.launch {
            runCatching {
                // isLiked is the state asked for; the repository sends nothing when it is already so.
                commentRepository.requestLikeAndCache(id, mainId, isLiked).collect()
            }.onFailure { error: Throwable ->
                actionState.value = CommentActionState.LikeFail(error)
            }
        }
    }

    /**
     * Success is reported only after the whole flow has completed. isOtherLoading is cleared
     * whether the request succeeds or fails.
     */
    override fun addComment(content: String) {
        viewModelScope.launch {
            isOtherLoading.value = true
            runCatching {
                commentRepository.addCommentAndCache(content).collect()
            }.onSuccess {
                actionState.value = CommentActionState.AddCommentSuccess(null, 0)
            }.onFailure { error: Throwable ->
                actionState.value = CommentActionState.AddCommentFail(error)
            }
            isOtherLoading.value = false
        }
    }

    override fun replyComment(content: String, mainId: String, scrollPosition: Int) {
        // The loader object is created and invoked at once inside viewModelScope, so clearing the
        // ViewModel cancels it.
        viewModelScope.launch { ReplyCommentLoader(mainId, this@CommentViewModel, content, scrollPosition)() }
    }

    /**
     * Each emitted value goes to DeleteCommentCollector. An exception thrown by the flow or by the
     * collector ends in DeleteFail.
     */
    override fun deleteComment(id: String, mainId: String?) {
        viewModelScope.launch {
            isOtherLoading.value = true
            runCatching {
                commentRepository.deleteComment(id, mainId).collect(DeleteCommentCollector(mainId, id, this@CommentViewModel))
            }.onFailure { error: Throwable ->
                actionState.value = CommentActionState.DeleteFail(error)
            }
            isOtherLoading.value = false
        }
    }

    override fun deleteAllComments() {
        // This runs in mainCoroutineScope, not viewModelScope, so clearing the ViewModel does not
        // cancel it. A failure is reported as a DeleteFail.
        mainCoroutineScope.launch {
            runCatching {
                // A suspend call rather than a flow. It does not set isOtherLoading.
                commentRepository.deleteAllComments()
            }.onFailure { error: Throwable ->
                actionState.value = CommentActionState.DeleteFail(error)
            }
        }
    }

    override fun reportComment(id: String, reportId: String) {
        viewModelScope.launch {
            isOtherLoading.value = true
            runCatching {
                commentRepository.reportComment(id, reportId).collect(ReportCommentCollector(this@CommentViewModel))
            }.onFailure { error: Throwable ->
                actionState.value = CommentActionState.ReportFail(error)
            }
            isOtherLoading.value = false
        }
    }

    /**
     * The comment id goes to the collector and not to the repository call. A failure yields
     * GetReportListFail, which carries no error.
     */
    override fun requestReportList(id: String) {
        viewModelScope.launch {
            isOtherLoading.value = true
            runCatching {
                commentRepository.requestReportListAndCache().collect(CommentReportCollector(this@CommentViewModel, id))
            }.onFailure {
                actionState.value = CommentActionState.GetReportListFail
            }
            isOtherLoading.value = false
        }
    }

    /**
     * Clears the id so the failed replies are not filtered in. It reports the failure with
     * isRequestFail false and an exception naming mainId, then syncs the reply count in a separate
     * coroutine.
     */
    internal fun expandRepliesError(mainId: String) {
        // 出錯時只通知使用者，並主動更新一次回覆數量。
        expandedCommentId = null
        actionState.value = CommentActionState.ExpandRepliesFail(
            isRequestFail = false,
            throwable = Exception("[expandRepliesError], mainId=$mainId"),
        )
        viewModelScope.launch { SyncReplyCountAction(this@CommentViewModel, mainId).invoke() }
    }

    private fun updatePageState(states: CombinedLoadStates) {
        val refreshLoadState = states.refresh
        // Any refresh that starts clears the expanded comment, so replies drop out of the reloaded
        // list.
        if (refreshLoadState is LoadState.Loading) reset()

        // The page state is Content when refresh is NotLoading, Error when refresh failed, and
        // null while loading. For example, if source.append.endOfPaginationReached is true, the
        // state is Content(endOfPaginationReached = true).
        pageState.value = when (refreshLoadState) {
            is LoadState.NotLoading -> {
                val isTerminalPage = states.source.refresh.endOfPaginationReached ||
                        states.source.append.endOfPaginationReached
                CommentPageState.Content(endOfPaginationReached = isTerminalPage)
            }
            is LoadState.Error -> CommentPageState.Error(refreshLoadState.error)
            is LoadState.Loading -> null
        }

        // Of the append states, only Error produces an action event. Loading and NotLoading post
        // nothing.
        when (val appendLoadState = states.append) {
            is LoadState.Error -> CommentActionState.LoadMoreFail(appendLoadState.error)
            else -> null
        }?.also {
            actionState.value = it
        }
    }

    private fun scrollToTopIfRefreshFinished(
        oldRefreshLoadSate: LoadState?,
        newRefreshLoadSate: LoadState
    ) {
        // Fires only on a Loading to NotLoading change. A change from Loading to Error does not
        // fire, and neither does the first states report, whose old value is null.
        if (oldRefreshLoadSate is LoadState.Loading && newRefreshLoadSate is LoadState.NotLoading) {
            actionState.value = CommentActionState.ScrollToTop
        }
    }

    private fun CommentEntity.isDeletable(): Boolean {
        // A user who is not logged in can never delete, even if mid happens to match the value
        // getUserId returns.
        return memberX.isLogin() && mid == memberX.getUserId()
    }

    /**
     * onCompletion runs when the flow completes normally, fails or is cancelled, so the flag is
     * lowered in every case.
     */
    internal fun <T> Flow<T>.setupForLoading(): Flow<T> {
        return this
            .onStart { isOtherLoading.value = true }
            .onCompletion { isOtherLoading.value = false }
    }

    /**
     * isLiked comes from the repository and isDeletable from the current login, both at mapping
     * time. A row therefore reflects them as of the latest emission, not as stored in the entity.
     */
    internal fun CommentEntity.toRow(): CommentItemRow {
        return CommentItemRow.Comment(
            id = id,
            mid = mid,
            userName = userName,
            userImageUrl = userImageUrl,
            content = content,
            date = date,
            likeCount = likeCount,
            isPinned = isPinned,
            isEditor = isEditor,
            mainId = mainId,
            isLiked = commentRepository.isLiked(commentId = id, mainId = mainId),
            isDeletable = isDeletable(),
            isMocked = isMocked,
        )
    }

    companion object {
        /** The parameters [commentRepository] is resolved with. */
        internal fun createParameters(viewModel: CommentViewModel) = with(viewModel) {
            // Has to match the parameter list used to inject commentRepository.
            parametersOf(logTag, pagingConfig, session, commentTarget)
        }
    }
}
