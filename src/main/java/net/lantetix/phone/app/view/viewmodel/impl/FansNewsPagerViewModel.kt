/*
 * Backs a pager of news articles, keeping a small cache of loaded content and comment-count state
 * per news id and pushing to the base class only the values of the item currently on screen.
 * Setting currentItem restores that item's cached values, while setNewsContent and
 * setCommentCountState always write the cache and publish only for the current id. requestData
 * picks the paging source from the entry arguments: a list first resolves the focus position and
 * then pages from it, while a single entry asks the repository for one article. A member temp code
 * is fetched through RxJava, and the pending subscriptions are disposed in onDestroy.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.FansNewsPagerEntryBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.models.IHashMapCacheModel
import net.lantetix.phone.app.model.repository.models.NoOpNewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.IFansNewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.NoOpTopNewsMoodCountRepository
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.IFansNewsPagerViewModel
import net.lantetix.phone.common.adapterdata.isNews
import net.lantetix.phone.utils.EtNewsTypeUtils
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 類別描述
 *
 * 新聞內文頁ViewModel
 *
 */
@KoinViewModel
class FansNewsPagerViewModel(
    @InjectedParam internal val entryArgs: FansNewsPagerEntryBean
) : NewsContentViewModel(NoOpNewsMoodCachedModel(), NoOpTopNewsMoodCountRepository()), IFansNewsPagerViewModel
{
    private val logTag = "FansNewsPagerViewModel"

    val stringRes: IEtStringRes by inject()
    // Keyed by news id and resolved with CACHE_SIZE as its parameter, the same parameters
    // cacheModelParams returns.
    private val cacheModel: IHashMapCacheModel<Long, NewsData> by inject { parametersOf(CACHE_SIZE) }
    private val memberModel: IMemberXApiModel by inject { parametersOf(logTag) }

    // Kept so requestMemberTempCode can cancel a previous request before starting another, and so
    // onDestroy can cancel a pending one.
    private var getTempCodeDisposable: Disposable? = null
    override val tempCode: SingleLiveData<MemberXTempCodeBean> = SingleLiveData<MemberXTempCodeBean>()

    private var requestPositionDisposable: Disposable? = null
    override val defaultFocusPosition: SingleLiveData<Int> = SingleLiveData<Int>()

    override var currentItem: IAdapterData? = null
        set(value) {
            field = value

            // toNewsItem gives null for null or non-news data, so moving to such a page clears the
            // shown content.
            when (val item = value?.let { toNewsItem(it) }) {
                null -> clearNewsContent()
                else -> {

                    val id = item.id
                    // Content is restored only when this id has a cached bean.
                    getCachedNewsContent(id)?.let {

                        setNewsContent(id, it)
                    }

                    // The comment state is always published, falling back to Initial. Because it
                    // goes through the override, this also creates a cache entry for the id.
                    val countState = getCachedCommentState(id)
                    setCommentCountState(id, countState)
                }
            }
        }

    override fun getCachedCommentState(id: Long): CommentCountState {
        return cacheModel[id]?.commentCountState ?: CommentCountState.Initial
    }

    private fun clearNewsContent() {
        // Calls super directly so the cleared state is not written into the cache under id -1.
        super.setNewsContent(-1, null)
    }

    // Mutable holder for one news id. Fields are filled in place after getNewsData creates the
    // entry.
    class NewsData
    {
        var newsContentBean: NewsContentBean? = null
        var commentCountState: CommentCountState = CommentCountState.Initial
    }

    internal val newsRepository: IFansNewsPagerRepository by inject()

    override fun getCachedNewsContent(id: Long): NewsContentBean?
    {
        return cacheModel[id]?.newsContentBean
    }

    // Prefers the loaded content's title, then the current news item's title, each only when not
    // blank, else "". For example, a content title of "  " and an item title of "A" give "A".
    override val gaTitle: String get() {
        val newsContentTitle = newsContent.value?.title?.run {
            if (isNotBlank())
            {
                newsContent.value?.title
            }
            else
                null
        }

        val currentNewsItemTitle: String? = currentItem?.let { toNewsItem(it) }
            ?.run { title }
            ?.takeIf { it.isNotBlank() }

        return newsContentTitle
            ?: currentNewsItemTitle
            ?: ""
    }

    // Creates and stores an empty entry on a miss, so any call through here, even a read, adds the
    // id to the cache, unlike getCachedCommentState and getCachedNewsContent.
    private fun getNewsData(id: Long): NewsData
    {
        return cacheModel[id] ?: NewsData().also {
            cacheModel.addData(id, it)
        }
    }

    override fun hitPV(
        newsType: Short,
        newsId: Long,
        bean: NewsContentBean,
        launchType: Int,
        m2Title: String?
    )
    {
        // Only news types are reported; for other types this does nothing.
        if (EtNewsTypeUtils.isNews(newsType))
        {
            hitPvApiModel.hitFansNewsContent(
                newsId,
                bean.newskind,
                bean.subcategoryId,
                bean.title,
                launchType,
                m2Title
            )
        }
    }

    override fun onDestroy(owner: LifecycleOwner)
    {
        getTempCodeDisposable?.dispose()
        requestPositionDisposable?.dispose()
    }

    override fun requestData(): Flow<PagingData<IAdapterData>>
    {
        return when (entryArgs)
        {
            is FansNewsPagerEntryBean.PagingList ->
            {

                // flatMapConcat starts a paging flow for each emitted position, in order; with no
                // focus news the position is 0.
                val paging: Flow<PagingData<IAdapterData>> = requestNewsPositionFlow(entryArgs)
                    .flatMapConcat { position -> FansNewsPagingFlow(this, position) }

                paging
            }
            is FansNewsPagerEntryBean.Single ->
            {

                // The single-news stream is cached in viewModelScope so collectors share the same
                // paging data.
                val paging: Flow<PagingData<IAdapterData>> = newsRepository.requestSingleNews(entryArgs.newsId, entryArgs.type)
                    .cachedIn(viewModelScope)

                paging
            }
        }
    }

    private fun requestNewsPositionFlow(entryArgs: FansNewsPagerEntryBean.PagingList): Flow<Int>
    {
        return when (entryArgs.focusNews)
        {
            null ->
            {

                flowOf(0)
            }
            else ->
            {

                newsRepository.getNewsPosition(
                    entryArgs.chsType,
                    entryArgs.subMenuId,
                    entryArgs.listId,
                    entryArgs.focusNews.id,
                    entryArgs.focusNews.type
                )
                .catch { errorToMinusOneEmitter(it) }
            }
        }
    }

    override fun requestMemberTempCode()
    {
        getTempCodeDisposable?.dispose()
        // Runs the request on the io scheduler and delivers on the main thread. Success sets
        // tempCode, and any error posts a generic message to toastMessage.
        getTempCodeDisposable = memberModel.getTempCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { tempCode.value = it },
                { toastMessage.value = stringRes.toString(R.string.error_occurred_msg_try_it_later) }
            )
    }

    override fun setCommentCountState(id: Long, state: CommentCountState)
    {
        // The cache is written for every id, so updates for off-screen pages are kept until the
        // currentItem setter restores them.
        getNewsData(id).commentCountState = state

        when (val newsItemBean = currentItem?.let { toNewsItem(it) })
        {
            null -> Unit

            else -> if (newsItemBean.id == id)
            {
                // Only the currently shown item reaches the base class's live state.
                super.setCommentCountState(id, state)
            }
        }
    }

    override fun setNewsContent(id: Long, bean: NewsContentBean?)
    {
        // Same rule as setCommentCountState: always cached, published only when the id matches
        // currentItem.
        getNewsData(id).newsContentBean = bean

        when (val newsItemBean = currentItem?.let { toNewsItem(it) })
        {
            null -> Unit

            else -> if (newsItemBean.id == id)
            {
                super.setNewsContent(id, bean)
            }
        }
    }

    private fun toNewsItem(adapterData: IAdapterData): NewsItemBean?
    {
        // The nullable cast gives null for non-news data instead of throwing.
        return adapterData.takeIf { it.isNews() }?.getBean() as NewsItemBean?
    }

    override fun getCacheCommentCountState(newsId: Long): CommentCountState
    {
        // Unlike getCachedCommentState, this adds an empty entry for an unknown id and returns its
        // Initial state.
        return getNewsData(newsId).commentCountState
    }

    companion object
    {
        private const val CACHE_SIZE = 4

        internal fun cacheModelParams() = parametersOf(CACHE_SIZE)
    }

    /** The parameters [memberModel] is resolved with. */
    internal fun memberModelParams() = parametersOf(logTag)
}
