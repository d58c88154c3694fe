/*
 * Loads pages of recommended news from a server with RxJava, writes each non-empty page into the
 * local database and exposes a paged list that is read from that database. requestNewsList builds
 * the LiveData paged list, and its boundary callback drives all network loads: an empty database
 * calls the subclass's loadInitialData with a null session, and reaching the end of the list calls
 * loadMoreData with the stored nextSession. handleNewsResponse takes the next session from each
 * response's "Session" header, so a missing header ends paging. It also reports progress through
 * responseState and dataLoadState. Each new load disposes the previous subscription, so only the
 * latest request can update state.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.annotation.MainThread
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.toEntity
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.module.retrofit.NotFoundException
import net.lantetix.phone.utils.CookieUtil
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import retrofit2.Response

/**
 * Subclasses decide how the first page is loaded; every request sends the same url.
 */
abstract class RecNewsDbRepository(
    tag: String,
    dbArgs: IPagedNewsRepositoryBase.DbArgs,
    private val pagedListConfig: PagedList.Config,
    private val url: String
) : PagedNewsRepositoryBase(tag, dbArgs, pagedListConfig) {

    companion object {
        @JvmStatic
        protected fun createResponseState(session: String?, code: Int, isInitialLoad: Boolean, isEmpty: Boolean): PagedResponseState {
            // A null, empty or whitespace-only session counts as no next page.
            val hasNextSession = !session.isNullOrBlank()
            return PagedResponseState.getState(isInitialLoad, code, isEmpty, hasNextSession)
        }
    }

    private val memberLazy = inject<IEtMemberX>()
    private val newsDaoLazy = inject<ListNewsDao>()
    /**
     * The API model is created with this repository as its injection parameter.
     */
    private val newsApiLazy = inject<INewsApiModel> { parametersOf(this) }
    /**
     * Overwritten by requestNewsList, by onZeroItemsLoaded (to null) and by every successful
     * response header; failed calls leave it unchanged.
     */
    override var nextSession: String? = null
    var newsStyleList: List<Int> = emptyList()

    val newsApiModel: INewsApiModel
        get() = newsApiLazy.value


    abstract fun loadInitialData(session: String?)

    /**
     * Passed to insertNewsToDb as the row converter. Position is 1-based against newsStyleList:
     * with styles [3, 2], position 1 gives 3, and position 3 or position 0 falls back to 1.
     */
    internal fun mapper(
        news: RecNewsRespVo.RecNews,
        index: Int,
        firstTime: Long,
        secondTime: Long,
        thirdTime: Long,
        position: Int
    ): ListNewsEntity {
        // 依位置取得新聞樣式，超出範圍時預設為 1
        return news.toEntity(index, firstTime, secondTime, thirdTime, position, newsStyleList.getOrElse(position - 1) { 1 })
    }

    fun loadMoreData(isInitialLoad: Boolean, session: String?) {
        // Later pages need a session from the previous response; without one, no request is sent.
        if (!isInitialLoad && session.isNullOrEmpty()) {
            // 沒有 session 且不是首次頁面載入
            // 表示資料已經全部載入完畢，沒有更多了
            val state = createResponseState(session, HttpURLConnection.HTTP_NO_CONTENT, isInitialLoad, true)
            // Reports an empty 204 result with no next session, so the UI sees the end of the
            // list.
            responseState.postValue(state)
            dataLoadState.postValue(PagedDataLoadState.getState(isInitialLoad, true, null))
        } else {
            responseState.postValue(PagedLoading(isInitialLoad))

            // 抓取新資料
            loadDataDisposable?.dispose()
            // The request runs on the io scheduler and the result is handled on the main thread.
            // Exactly one of response or throwable is non-null.
            loadDataDisposable = requestRecNewsFromServerRx(session)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { handleNewsResponse(isInitialLoad, null, it) },
                    onSuccess = { handleNewsResponse(isInitialLoad, it, null) }
                )
        }
    }

    /**
     * Must run on the main thread because it builds LiveData and the boundary callback.
     */
    @MainThread
    override fun requestNewsList(session: String?): PagedListing<IAdapterData> {
        // 有需要才抓新聞清單
        askLoadData()
        // 重設下一頁要的 session
        nextSession = session
        // 初始化資料載入工廠

        val boundaryCall = object : PagedList.BoundaryCallback<IAdapterData>() {
            override fun onZeroItemsLoaded() {
                // Only when checkAndLoadData allows it is paging restarted from a null session.
                if (this@RecNewsDbRepository.checkAndLoadData()) {
                    val nextSessionTemp: String? = null
                    this@RecNewsDbRepository.nextSession = nextSessionTemp
                    loadInitialData(nextSessionTemp)
                }
            }

            override fun onItemAtEndLoaded(itemAtEnd: IAdapterData) {
                // With a null nextSession this ends in the 204 "no more data" branch rather than a
                // request.
                loadMoreData(false, this@RecNewsDbRepository.nextSession)
            }
        }
        val pagedList = LivePagedListBuilder(createDataSourceFactory(), pagedListConfig)
            .setBoundaryCallback(boundaryCall)
            .build()
        return PagedListing<IAdapterData>(
            pagedList = pagedList,
            responseState = responseState,
            dataLoadState = dataLoadState,
            cancel = {
                this@RecNewsDbRepository.cancelLoading()
            }
        )
    }

    fun handleNewsResponse(isInitialLoad: Boolean, response: retrofit2.Response<RecNewsRespVo>?, throwable: Throwable?) {
        if (response == null) {
            // response 為 null, 表示 call 失敗了
            if (throwable is NotFoundException) {
                // 判定 404 為沒有資料回傳
                responseState.postValue(createResponseState(null, throwable.statusCode, isInitialLoad, true))
            } else {
                responseState.postValue(PagedError(isInitialLoad, throwable?.message ?: "handleNewsResponse error: session $nextSession"))
            }
            dataLoadState.postValue(PagedDataLoadState.getState(isInitialLoad, true, null))
        } else {
            // A missing header sets nextSession to null, which stops later loadMoreData calls.
            nextSession = response.headers()["Session"]
            val responseBody = response.body()
            val recNewsList = responseBody?.recNewsList
            val recNewsCount = recNewsList?.size ?: 0
            // Built before the insert. For example, a 200 with zero items gives isEmpty = true.
            val state: PagedResponseState = RecNewsDbRepository.createResponseState(nextSession, response.code(), isInitialLoad, recNewsCount == 0)
            if (recNewsList?.isNotEmpty() == true) {
                insertDisposable?.dispose()
                // State is posted only after the rows are stored, so the database already holds
                // the page when observers react.
                insertDisposable = insertNewsToDb(recNewsList, ::mapper).subscribe({
                    responseState.postValue(state)
                    dataLoadState.postValue(PagedDataLoadState.getState(isInitialLoad, true, nextSession))
                }, {
                    responseState.postValue(PagedError(isInitialLoad, it.message
                        ?: "insert error: session $nextSession"))
                    // After a failed insert, no next session is reported, although nextSession
                    // still holds the header value.
                    dataLoadState.postValue(PagedDataLoadState.getState(isInitialLoad, true, null))
                })
            } else {
                // An empty page skips the database and only reports state.
                responseState.postValue(state)
                dataLoadState.postValue(PagedDataLoadState.getState(isInitialLoad, true, nextSession))
            }
        }
    }

    /**
     * Disposes both the fetch and the insert before the base class cancellation.
     */
    open fun cancelLoading() {
        loadDataDisposable?.dispose()
        insertDisposable?.dispose()
        cancelLoadData()
    }

    //------------------------------------------
    // Call Retrofit Interface
    //------------------------------------------
    fun requestRecNewsFromServerRx(session: String?): Single<Response<RecNewsRespVo>> {
        //抓取新聞列表
        val needCookie = CookieUtil.getCookie()
        // Each request sends the current cookie and the member's userId along with the session.
        val userId = memberLazy.value.member.userId
        return newsApiModel.rx().getRecommendNewsRx(url, needCookie, userId, session)
    }
}
