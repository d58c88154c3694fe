/*
 * Backs a comment page for one news item given by commentTarget. requestNewsData runs one
 * coroutine that loads the news content and then the comment count, stores each result in a public
 * property and fires newsDataReady once both flows finish. refreshCommentPageData builds the mood
 * ranking, either from reactions passed in through MoodRanking.Enable or through loadMood, and
 * turns vote counts into percentage rows. The rest relays comment input, reply target, login state
 * and frame UI events to observers through LiveData.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.toColorOrElse
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.ReactionRankingBean
import net.lantetix.phone.app.model.repository.api.ICommentApiModel
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import net.lantetix.phone.app.model.state.ReplyTarget
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent
import net.lantetix.phone.app.view.viewmodel.ICommentFrameViewModel
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.math.LargestRemainderMethodUtils
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * View Model for Comment Page.
 */
@KoinViewModel
class CommentPageViewModel(
    @InjectedParam private val commentTarget: CommentTargetBean,
    @InjectedParam private val moodRanking: ICommentPageViewModel.MoodRanking
) : ViewModel(), ICommentPageViewModel, KoinComponent {

    /**
     * Both states stay null until requestNewsData's coroutine collects a value, so readers should
     * wait for newsDataReady.
     */
    override var commentCountState: CommentCountState? = null
    override var newsContentState: ICommentPageViewModel.NewsContentState? = null
    /**
     * Holds the running requestNewsData coroutine so that a new call can cancel it first.
     */
    private var newsDataJob: Job? = null

    /**
     * Also passed as the injection parameter for the three repositories below, which are resolved
     * lazily on first use.
     */
    val logTag = CommentPageViewModel::class.java.simpleName
    private val memberX: IEtMemberX by inject()

    internal val moodApiRepository: IMoodApiRepository by inject(parameters = { parametersOf(logTag) })
    private val newsApiModel: INewsApiModel by inject(parameters = { parametersOf(logTag) })
    private val commentApiModel: ICommentApiModel by inject(parameters = { parametersOf(logTag) })

    /**
     * The getter reads isLogin only when it is accessed, so declaring isLogin further down is
     * fine; distinctUntilChanged stops repeated equal values from reaching observers.
     */
    override val loginStateChanged: LiveData<Boolean>
        get() = isLogin.distinctUntilChanged()

    // Vote counts of every mood of the news.
    override val newsReactionCountList: SingleLiveData<List<ReactionCountBean>?> = SingleLiveData()

    /**
     * Set to an empty list when moods are disabled, when the input is null or empty, or when the
     * total vote count is not positive.
     */
    override val moodRankingList: SingleLiveData<List<ReactionRankingBean>> = SingleLiveData()
    override val newsDataReady: SingleLiveData<Unit> = SingleLiveData()
    override val frameUiEvent: SingleLiveData<ContentFrameUiEvent> = SingleLiveData()
    override val appBarHeightWithoutTab = MutableLiveData<Int>()
    override val isEnterCommentShown = MutableLiveData<Boolean>()

    override val clearEnterComment = SingleCallLiveData()
    override val addComment = SingleLiveData<ICommentFrameViewModel.EnterComment>()
    override val focusEnterComment = SingleCallLiveData()

    override val replyTargetLiveData = MutableLiveData<ReplyTarget>()

    /**
     * Starts from the login state at construction; checkLoginState refreshes it.
     */
    private val isLogin = MutableLiveData(memberX.isLogin())
    internal val newsMoodCachedModel = NewsMoodCachedModel()

    /**
     * Non-null only for MoodRanking.Enable; when it is null, requestMoodRankList falls back to
     * loadMood.
     */
    var cacheReactions: List<ReactionCountBean>? =
        (moodRanking as? ICommentPageViewModel.MoodRanking.Enable)?.data

    /**
     * 若選取的心情票數為 0，將其調整成 1.
     */
    fun calculateMoodCountIfNeeded(selectedMoodId: String, list: List<ReactionCountBean>) {
        // Changes the first matching bean in place. Nothing happens when the id is absent or the
        // count is already above zero.
        list.firstOrNull { it.id == selectedMoodId }?.apply {
            if (count == 0) count = 1
        }
    }

    /**
     * Expects reactions sorted by count in descending order, so rank[0] is the largest share.
     * Moods missing from MoodIconHelper are dropped from the result.
     */
    private fun calculateRanking(reactions: List<ReactionCountBean>): List<ReactionRankingBean> {
        if (reactions.isEmpty()) {
            return emptyList()
        }

        val totalProportion = 100
        val vector = reactions.map { it.count.toDouble() }
        val rank = LargestRemainderMethodUtils.calculate(vector, totalProportion.toDouble())

        // Scales the shares so that the top mood maps to 100. For example, if rank is [75.0,
        // 25.0], unitRank is 1.333, which gives relativePercentage values of 100 and 33.
        val unitRank: Double = (totalProportion / rank[0])

        // Converting with toInt truncates the share, so a 33.6 share is shown as "33%".
        return reactions.mapIndexed { index: Int, item: ReactionCountBean ->
            getAvaiableReaction(item.id)?.let {
                ReactionRankingBean(
                    percentageNum = "${rank[index].toInt()}%",
                    relativePercentage = (rank[index] * unitRank).toInt(),
                    colorInt = it.color.toColorOrElse(DEFAULT_REACTION_COLOR),
                    moodIconUrl = it.logo
                ).also {
                    EtLog.v(logTag, "[calculateRanking] $index = $it")
                }
            }
        }.filterNotNull()
    }

    /**
     * Returns null for an id that has no configured mood icon.
     */
    private fun getAvaiableReaction(id: String) = MoodIconHelper.moodIconLinkedHashMap[id]

    /**
     * Turns the reaction counts into the mood ranking list shown to users.
     */
    fun handleReactionCountList(list: List<ReactionCountBean>?) {
        if (list.isNullOrEmpty()) {
            EtLog.e(logTag, "[handleReactionCountList] error")
            moodRankingList.value = emptyList()
            return
        }

        EtLog.v(logTag, "[handleReactionCountList] collect $list")

        // A total of zero or less means there is nothing to rank, so the list is emptied.
        val totalCount = list.sumBy { it.count }
        val ranking = if (totalCount <= 0) {
            emptyList()
        } else {
            // Walks the configured moods rather than the input, so each configured mood appears
            // with a count of 0 if it has no votes, and ids that are not configured are ignored.
            // The descending sort is stable, so tied moods keep the map's order.
            MoodIconHelper.moodIconLinkedHashMap.values.map { avaliableReaction ->
                list.find {
                    it.id == avaliableReaction.id
                } ?: ReactionCountBean(avaliableReaction.id, 0)
            }.sortedByDescending {
                it.count
            }.run {
                // Ranking is computed over all moods before take keeps the first TOP_MOOD_COUNT,
                // so the percentages still count the votes of moods that are cut off.
                calculateRanking(this).take(TOP_MOOD_COUNT)
            }
        }
        moodRankingList.value = ranking
    }

    /**
     * Request the news count for the news.
     *
     * @param id - The news's article id.
     * @param newsType - The type of the news.
     *
     * @return Flow object that will contain the state of the API call.
     */
    internal fun requestCommentCount(id: Long, newsType: Short): Flow<CommentCountState> =
        commentApiModel.getCommentCount(
            CommentTargetBean(id, newsType.toInt(), 1)
        ).map<_, CommentCountState> {
            // Any exception from the upstream call becomes Error(0) rather than ending the flow
            // with a failure.
            CommentCountState.Success(it.count, it.flags)
        }.catch {
            emit(CommentCountState.Error(0))
        }

    /**
     * Request the mood ranking list for the news.
     *
     * @param newsId - The news's article id.
     * @param newsType - The type of the news.
     *
     * @return Unit.
     */
    private fun requestMoodRankList(newsId: Long, newsType: Short) {
        // Either condition publishes an empty ranking without launching any work.
        if (!MoodIconHelper.isFunctionEnabled() ||
            moodRanking is ICommentPageViewModel.MoodRanking.Disable
        ) {
            // Mood function is off or no ranking is wanted.
            moodRankingList.value = emptyList()
            return
        }

        viewModelScope.launch {
            cacheReactions?.let { reactions ->
                newsReactionCountList.value = reactions
                // Cached reactions are published as the count list first, then ranked; no network
                // call is made.
                handleReactionCountList(reactions)
            } ?: loadMood(newsId, newsType)
        }
    }

    /**
     * Request the contents for the news.
     *
     * @param id - The news's article id.
     * @param newsType - The type of the news.
     *
     * @return Flow object that will contain the state of the API call.
     */
    internal fun requestNewsContent(id: Long, newsType: Short): Flow<ICommentPageViewModel.NewsContentState> =
        when {
            (id == 0L || newsType == 0.toShort()) -> {
                // An id or type of zero fails at once without calling newsApiModel.
                flowOf(ICommentPageViewModel.NewsContentState.Error)
            }
            else -> {
                newsApiModel.getNewsContentFlow(id, newsType, CountryCodeUtils.getCountryCodeForChina())
                    .map<_, ICommentPageViewModel.NewsContentState> {
                        ICommentPageViewModel.NewsContentState.Success(it)
                    }.catch {
                        emit(ICommentPageViewModel.NewsContentState.Error)
                    }
            }
        }

    /**
     * Observers of loginStateChanged hear about this only when the value actually changes.
     */
    override fun checkLoginState() {
        isLogin.value = memberX.isLogin()
    }

    override fun requestLogin() {
        frameUiEvent.value = ContentFrameUiEvent.LoginPage
    }

    /**
     * The comment count is requested only after the content flow completes, and newsDataReady
     * fires after both. Cancelling the earlier job stops it at its next suspension point, so it
     * cannot overwrite the newer states.
     */
    override fun requestNewsData() {
        // cancel the previous request task
        newsDataJob?.cancel()

        val id = commentTarget.id
        val newsType = commentTarget.type.toShort()

        // request news content. (Kotlin Coroutines).
        newsDataJob = viewModelScope.launch {
            requestNewsContent(id, newsType).collect { newsContentState = it }
            requestCommentCount(id, newsType).collect { commentCountState = it }
            newsDataReady.value = Unit
        }
    }

    override fun refreshCommentPageData() {
        // Only the mood ranking is refreshed; content and comment count need requestNewsData.
        requestMoodRankList(commentTarget.id, commentTarget.type.toShort())
    }

    override fun sendComment(content: String) {
        // Pairs the text with the current reply target. The target is left as it is, so callers
        // clear it through setReplyTarget(null).
        addComment.value = ICommentFrameViewModel.EnterComment(content, replyTargetLiveData.value)
    }

    override fun setReplyTarget(replyTarget: ReplyTarget?) {
        this.replyTargetLiveData.value = replyTarget
    }

    override fun showLoadingDialog(isShown: Boolean) {
        frameUiEvent.value = ContentFrameUiEvent.LoadingDialog(isShown)
    }

    companion object {
        private const val TOTAL_PROPERTION = 100
        /**
         * Limits the ranking to seven rows. DEFAULT_REACTION_COLOR is the fallback passed to
         * toColorOrElse for a mood's color.
         */
        private const val TOP_MOOD_COUNT = 7
        private const val DEFAULT_REACTION_COLOR = "#FF2E2870"
    }
}
