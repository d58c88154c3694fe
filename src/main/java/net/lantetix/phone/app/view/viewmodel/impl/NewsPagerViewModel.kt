/*
 * Backs a paged news viewer: it reads its launch arguments from a Bundle and picks
 * RecNewsPagerRepository when chsType is 10, otherwise NewsPagerRepository. The paged list and its
 * load state appear only after requestList has looked up the focus position and set
 * initialSession. Per-news details (content, bookmark, comment count state and mood count state)
 * live in a small cache keyed by news id. Each setter writes that cache first and forwards to the
 * base NewsContentViewModel only when the id matches currentItem. Rx requests keep their
 * Disposable, so a repeat call or onDestroy disposes the previous one.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.models.IHashMapCacheModel
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.INewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.model.repository.repositories.impl.NewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsPagerRepository
import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.INewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.MoodCountListState
import net.lantetix.phone.common.adapterdata.isNews
import net.lantetix.phone.common.constant.EtPagingConst
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedResponseState
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Constructed by Koin with the Bundle, the mood cache model and the top mood repository as
 * injected parameters; the last two are also handed to NewsContentViewModel.
 */
@KoinViewModel
class NewsPagerViewModel(
    @InjectedParam bundle: Bundle,
    @InjectedParam newsMoodCachedModel: INewsMoodCachedModel,
    @InjectedParam internal val topNewsMoodRepo: ITopNewsMoodCountRepository
) : NewsContentViewModel(newsMoodCachedModel, topNewsMoodRepo), INewsPagerViewModel {
    private val logTag = "NewsPagerViewModel"
    /**
     * Read live from the repository on each access, so it reflects the latest page loaded rather
     * than the launch session.
     */
    override val nextSession: String?
        get() = recNewsRepository.nextSession

    
    /**
     * Only used to build the error toast text in getMemberTempCode.
     */
    val stringRes :IEtStringRes by inject()
    private var getTempCodeDisposable: Disposable? = null
    private var requestPositionDisposable: Disposable? = null
    /**
     * Fed into initialSession by requestList, so it is the session the first page is requested
     * with.
     */
    val session: String? = bundle.getString("net.lantetix.phone.session")
    /**
     * Consumed once by getReactionListFromPreviousPage and then set to null.
     */
    private var temporaryFocusBean: TrimmedNewsBean? = bundle.getParcelable<TrimmedNewsBean>("net.lantetix.phone.FocusNews")
    /**
     * Defaults to 1 when absent; only the value 10 switches to the Rec repository below.
     */
    private val chsType = bundle.getInt("net.lantetix.phone.ChsType", 1)
    private val subMenuId = bundle.getLong("net.lantetix.phone.SubMenuId", 0L)
    private val listId = bundle.getLong("net.lantetix.phone.ListId", 0L)
    private var temporaryReactionList = bundle.getParcelableArrayList<ReactionCountBean>("net.lantetix.phone.MoodCountList")



    
    /**
     * Chosen once at construction, so chsType cannot change the repository later. The Rec variant
     * also takes RecUrl, with orEmpty keeping a missing entry from passing null.
     */
    val recNewsRepository: INewsPagerRepository =  if (chsType == 10){
         get<RecNewsPagerRepository>(parameters = {
             parametersOf(
                 logTag,
                 IPagedNewsRepositoryBase.DbArgs(chsType, subMenuId, listId),
                 EtPagingConst.newsPagedConfig,
                 bundle.getString("net.lantetix.phone.RecUrl").orEmpty()
             )
         })
      } else{
          get<NewsPagerRepository>(parameters = {
              parametersOf(
                  logTag,
                  IPagedNewsRepositoryBase.DbArgs(chsType, subMenuId, listId),
                  EtPagingConst.newsPagedConfig
              )
          })
          
      }


    /**
     * Resolved lazily on first use, with logTag as its parameter.
     */
    private val  memberModel :IMemberXApiModel by inject { parametersOf(logTag) }

    /**
     * Each value set here starts a new repository listing through repoResult.
     */
    val initialSession = MutableLiveData<String>()
    /**
     * map calls requestNewsList once per emitted session, so setting the same session twice still
     * creates two listings.
     */
    private val repoResult: LiveData<PagedListing<IAdapterData>> = initialSession.map {
        recNewsRepository.requestNewsList(it)
    }

    /**
     * switchMap drops the previous listing's pagedList and follows only the latest one;
     * responseState below does the same.
     */
    override val list: LiveData<PagedList<IAdapterData>> = repoResult.switchMap { it.pagedList }
    override val responseState: LiveData<PagedResponseState> = repoResult.switchMap { it.responseState }
    val memberXTempCode: MutableLiveData<MemberXTempCodeBean> = MutableLiveData()
    /**
     * Stays -1 until requestNewsPosition succeeds with a non-null value.
     */
    override var defaultFocusPosition: Int = -1
    /**
     * Holds at most CACHE_SIZE (4) entries keyed by news id.
     */
    private val cacheModel: IHashMapCacheModel<Long, NewsData> by inject { parametersOf(CACHE_SIZE) }

    /**
     * Mutable holder for one news item's cached details; the Initial states mean nothing has been
     * loaded yet.
     */
    class NewsData {
        var newsContentBean: NewsContentBean? = null
        var bookmarkBean: MemberXBookmarkNewsBean? = null
        var commentCountState: CommentCountState = CommentCountState.Initial
        var moodCountListState: MoodCountListState = MoodCountListState.Initial
    }

    /**
     * Switching items replays whatever the cache holds for the new id into the base LiveData, then
     * refreshes the mood counts asynchronously.
     */
    override var currentItem: IAdapterData? = null
        set(value) {
            field = value
            if (value == null) {
                clearNewsContent()
                return
            }

            // Any item that is not news (toNewsItem gives null) clears the displayed content
            // instead of showing stale data.
            when (val item = value.toNewsItem()) {
                null -> clearNewsContent()
                else -> {
                    item.id.let { nId: Long ->
                        getCachedNewsContent(nId)?.let {
                            setNewsContent(nId, it)
                        }
                        setCommentCountState(nId, getCachedCommentState(nId))
                        setBookmarkBean(nId, getCachedBookmarkNews(nId))
                        viewModelScope.launch {
                            getNewsMoodCountListFromCacheOrServer(nId, item.type)
                        }

                    }
                }
            }
        }

    /**
     * Calls super directly so no cache entry is created for the placeholder id -1, which the
     * override would do.
     */
    private fun clearNewsContent() = super.setNewsContent(-1, null)

    override fun getCachedNewsContent(id: Long): NewsContentBean? {
        return cacheModel.get(id)?.newsContentBean
    }

    /**
     * Results that arrive after the user has moved on are still cached for later, but they do not
     * overwrite what the current item shows.
     */
    override fun setNewsContent(id: Long, bean: NewsContentBean?) {
        getNewsData(id).newsContentBean = bean
        currentItem?.toNewsItem()?.run {
            if (this.id == id) super.setNewsContent(id, bean)
        }
    }


    override fun getCachedBookmarkNews(id: Long): MemberXBookmarkNewsBean? {
        return cacheModel.get(id)?.bookmarkBean
    }

    override fun setBookmarkBean(id: Long, bean: MemberXBookmarkNewsBean?) {
        getNewsData(id).bookmarkBean = bean
        currentItem?.toNewsItem()?.run {
            if (this.id == id) super.setBookmarkBean(id, bean)
        }
    }

    /**
     * Creates and registers an empty entry when the id is missing, so writes never fail but may
     * evict an older entry.
     */
    private fun getNewsData(id: Long): NewsData {
        return cacheModel.get(id) ?: NewsData().also {
            cacheModel.addData(id, it)
        }
    }

    override fun setCommentCountState(id: Long, state: CommentCountState) {
        getNewsData(id).commentCountState = state
        currentItem?.toNewsItem()?.run {
            if (this.id == id) super.setCommentCountState(id, state)
        }
    }

    /**
     * Unlike getCachedCommentState, this goes through getNewsData and therefore inserts an entry
     * if none exists.
     */
    override fun getCacheCommentCountState(newsId: Long): CommentCountState {
        return getNewsData(newsId).commentCountState
    }

    override fun getCacheMoodCountListState(newsId: Long): MoodCountListState {
        return getNewsData(newsId).moodCountListState
    }


    /**
     * Only the cache is keyed by id; type is used just when forwarding to the base class.
     */
    override fun setNewsMoodCountListState(id: Long, type: Short, state: MoodCountListState) {
        getNewsData(id).moodCountListState = state
        currentItem?.toNewsItem()?.run {
            if (this.id == id) super.setNewsMoodCountListState(id, type, state)
        }
    }



    /**
     * Read-only lookup: a missing id yields Initial without adding a cache entry.
     */
    override fun getCachedCommentState(id: Long): CommentCountState {
        return cacheModel.get(id)?.commentCountState ?: CommentCountState.Initial
    }

    override fun getCachedMoodCountListState(id: Long): MoodCountListState {
        return cacheModel.get(id)?.moodCountListState ?: MoodCountListState.Initial
    }



    /**
     * Falls back from the loaded content's title to the list item's title, and to an empty string
     * when both are blank.
     */
    override val gaTitle: String
        get() = run {
            if (newsContent.value?.title.isNullOrBlank()) {
                if (currentItem?.toNewsItem()?.title.isNullOrBlank()) "" else currentItem?.toNewsItem()?.title.orEmpty()
            } else {
                newsContent.value?.title.orEmpty()
            }
        }


    override fun getMemberTempCode() {
        // Disposing first means only the latest request can set memberXTempCode or show the toast.
        getTempCodeDisposable?.dispose()
        getTempCodeDisposable = memberModel.getTempCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    memberXTempCode.value = it
                }, {
                    toastMessage.value = stringRes.toString(R.string.error_occurred_msg_try_it_later)
                }
            )
    }

    override val tempCode: LiveData<MemberXTempCodeBean> get() = memberXTempCode

    /**
     * Releases the repository and stops both pending Rx requests when the owner is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        getTempCodeDisposable?.dispose()
        recNewsRepository.release()
        requestPositionDisposable?.dispose()
    }

    override fun cancel() {
        // Does nothing until a listing exists, since repoResult has no value before initialSession
        // is set.
        repoResult.value?.cancel?.invoke()
    }

    /**
     * The position lookup runs before the list load, so defaultFocusPosition is set before
     * initialSession triggers the page request. On error, the list still loads and the position
     * stays at its previous value.
     */
    override fun requestList(id: Long, type: Short) {
        requestPositionDisposable?.dispose()
        requestPositionDisposable = recNewsRepository.requestNewsPosition(id, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    defaultFocusPosition = it ?: -1
                    initialSession.value = session
                },
                { initialSession.value = session })
    }

    // Hands over the reaction list from the previous page once, only for the focused news.
    internal fun getReactionListFromPreviousPage(id: Long, type: Short): List<ReactionCountBean>? {
        // For example, if the focus bean is id 5, type 1, then the first call with (5, 1) returns
        // the list and clears both fields. Any later call returns null, and so does a first call
        // made while the stored list is empty.
        return with(temporaryFocusBean?.id == id && temporaryFocusBean?.type == type) {
            when (this) {
                true -> {
                    temporaryReactionList?.takeUnless { it.isNullOrEmpty() }
                        .also {
                            temporaryReactionList = null
                            temporaryFocusBean = null
                        }
                }
                else -> null
            }
        }
    }

    /**
     * Only items whose isNews() check passes are read as NewsItemBean; every other item maps to
     * null.
     */
    private fun IAdapterData.toNewsItem(): NewsItemBean? {
        return if (isNews()) {
            getBean<NewsItemBean>()
        } else {
            null
        }
    }

    companion object {
        /**
         * Limits cacheModel to four news entries.
         */
        private const val CACHE_SIZE: Int = 4

        /**
         * Builds the same parameters cacheModel is injected with.
         */
        internal fun cacheModelParams() = parametersOf(CACHE_SIZE)
    }

    /** The parameters [memberModel] is resolved with. */
    internal fun memberModelParams() = parametersOf(logTag)
}
