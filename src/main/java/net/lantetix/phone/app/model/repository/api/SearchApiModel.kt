/*
 * Builds search requests for news, videos, tagged videos, related videos, popular keywords and
 * autocomplete, and turns the server responses into app beans. Most methods take a URL pattern
 * from appData.apiList and fill it through a query object; autocomplete fills its pattern with
 * MessageFormatter instead. The URL and a request tag then go to retrofitApi. Flow variants pass
 * through setupForResponseBody or setupForResponse and map the body to beans. Rx variants set log
 * and request tags on the call, convert it with toRxAble, subscribe on the IO scheduler and
 * deliver on the Android main thread.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import master.flame.danmaku.danmaku.loader.IllegalDataException
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.PopularSearchBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.queryvo.RelatedVideosQueryVo
import net.lantetix.phone.app.model.data.queryvo.SearchNewsQueryVo
import net.lantetix.phone.app.model.data.queryvo.SearchTaggedVideosQueryVo
import net.lantetix.phone.app.model.data.queryvo.SearchVideosQueryVo
import net.lantetix.phone.app.model.data.responsevo.SearchNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchTaggedVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.toNewsItemList
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.kotlin.extension.setupForResponse
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.module.retrofit.SimpleRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import qc.MessageFormatter
import retrofit2.Callback

/**
 * 搜索新聞、影片相關的API model
 */

@Factory(binds = [ISearchApiModel::class])
class SearchApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), ISearchApiModel, ISearchApiModel.RxApi {
    /**
     * Both dependencies come from the Koin container through inject(), which resolves them on
     * first access rather than at construction.
     */
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()
    /**
     * searchNews and searchNewsRx share this tag, so both variants carry the same request tag;
     * with an etLog.tag of "Search" it becomes "Search_searchNews". Like the other fixed tags, it
     * is computed once, on first use.
     */
    private val newsRequestTag by lazy {
        "${etLog.tag}_searchNews"
    }
    private val videosRequestTag by lazy {
        "${etLog.tag}_searchVideos"
    }
    private val popularRequestTag by lazy {
        "${etLog.tag}_searchPopularKeywords"
    }
    private val autocompleteRequestTag by lazy {
        "${etLog.tag}_searchAutocomplete"
    }
    /**
     * Only searchPopularKeywords uses this formatter, to parse the "expires" response header. The
     * fixed Locale.US makes parsing independent of the device locale.
     */
    private val dateTimeFormatter = EtDateTimeFormatter(DateTimeFormatPattern.DateTimePatternWithZone, Locale.US)

    /**
     * This class also implements RxApi, so the Single-based methods are reached on this same
     * instance.
     */
    override fun rx(): ISearchApiModel.RxApi = this

    /**
     * The query carries the keyword and type 1. The !! on the built URL throws
     * NullPointerException if build returns null. Each response body is converted with
     * toNewsItemList.
     */
    override fun searchNews(keyword: String): Flow<List<NewsItemBean>> {
        val queryVo = SearchNewsQueryVo().apply {
            setKeyword(keyword)
            setType(1)
        }
        val url = queryVo.build(appData.apiList.apiSearchNews)
        val requestTag = newsRequestTag
        return retrofitApi.getSearchedNews(requestTag, url!!)
            .setupForResponseBody(logTag = etLog.tag, reqTag = requestTag, url = url)
            .map { it.toNewsItemList() }
    }

    /**
     * Unlike searchNews, this returns the raw SearchNewsRespVo without converting it to news
     * items.
     */
    override fun searchNewsRx(keyword: String): Single<SearchNewsRespVo> {
        val queryVo = SearchNewsQueryVo().apply {
            setKeyword(keyword)
            setType(1)
        }
        val url = queryVo.build(appData.apiList.apiSearchNews)
        val requestTag = newsRequestTag
        return retrofitApi.getSearchedNewsRx(requestTag, url!!)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The same steps as searchNews, but the query sets only the keyword and the body is converted
     * with toVideoList.
     */
    override fun searchVideos(keyword: String): Flow<List<VideoBean>> {
        val queryVo = SearchVideosQueryVo().apply {
            setKeyword(keyword)
        }
        val url = queryVo.build(appData.apiList.apiSearchVideos)
        val requestTag = videosRequestTag
        return retrofitApi.getSearchedVideos(requestTag, url!!)
            .setupForResponseBody(logTag = etLog.tag, reqTag = requestTag, url = url)
            .map { it.toVideoList() }
    }

    /**
     * Returns the unconverted SearchVideosRespVo, subscribed on IO and observed on the main
     * thread.
     */
    override fun searchVideosRx(keyword: String): Single<SearchVideosRespVo> {
        val queryVo = SearchVideosQueryVo().apply {
            setKeyword(keyword)
        }
        val url = queryVo.build(appData.apiList.apiSearchVideos)
        val requestTag = videosRequestTag
        return retrofitApi.getSearchedVideosRx(requestTag, url!!)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The tagged-video methods use the caller's reqTag rather than a fixed tag built from
     * etLog.tag.
     */
    override fun searchTaggedVideosRx(tag: CharSequence, reqTag: String): Single<SearchTaggedVideosRespVo> {
        val queryVo = SearchTaggedVideosQueryVo().apply {
            setTag(tag)
        }
        val url = queryVo.build(appData.apiList.apiGetTagVideos)
        val requestTag = reqTag
        return retrofitApi.getTaggedVideosRx(requestTag, url!!)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun searchTaggedVideosFlow(tag: CharSequence, reqTag: String): Flow<List<VideoBean>> {
        val queryVo = SearchTaggedVideosQueryVo().apply {
            setTag(tag)
        }
        val url = queryVo.build(appData.apiList.apiGetTagVideos)
        val requestTag = reqTag
        return retrofitApi.getTaggedVideosFlow(requestTag, url!!)
            .setupForResponseBody(logTag = etLog.tag, reqTag = requestTag, url = url)
            .map { it.toVideoList() }
    }

    /**
     * Callback style: the call is attached to compositeCall before it is enqueued, and results
     * arrive only through the callback. The nullable callback is wrapped in SimpleRetrofitCallback
     * together with the request tag.
     */
    override fun searchTaggedVideos(tag: CharSequence, reqTag: String, compositeCall: CompositeCall, callback: Callback<SearchTaggedVideosRespVo>?) {
        val queryVo = SearchTaggedVideosQueryVo().apply {
            setTag(tag)
        }
        val url = queryVo.build(appData.apiList.apiGetTagVideos)
        val requestTag = reqTag
        retrofitApi.getTaggedVideos(requestTag, url!!)
            .attachTo(compositeCall)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .enqueue(SimpleRetrofitCallback(requestTag, callback))
    }

    /**
     * The pattern is sent as-is, with no query object or formatting applied.
     */
    override fun searchPopularKeywords(): Flow<PopularSearchBean> {
        val urlPattern = appData.apiList.apiSearchPopular
        val requestTag = popularRequestTag
        return retrofitApi.getSearchPopularKeywords(requestTag, urlPattern)
            .setupForResponse(logTag = etLog.tag, reqTag = requestTag, url = urlPattern)
            .map { response ->
                val keywords = response.body()
                // A null or empty body makes the Flow fail with IllegalDataException instead of
                // emitting a bean without keywords.
                if (keywords.isNullOrEmpty()) {
                    throw IllegalDataException("no data!!")
                }
                val rawExpires = response.headers()["expires"]
                // A missing header yields 0L, and so does a parse that produces null. The result
                // is milliseconds carried into PopularSearchBean.
                val expirationInMillis = rawExpires?.let { dateTimeFormatter.parseDateTime(it) } ?: 0L
                // An expiry of 0 is only logged as a warning; the bean is still emitted with
                // expirationInMillis 0.
                if (expirationInMillis == 0L) {
                    etLog.w("Invalid expire value: $rawExpires")
                }
                PopularSearchBean(keywords, expirationInMillis)
            }
    }

    /**
     * The video id is passed as text together with the fixed second argument "1". The call goes
     * through setRetrofitSettings, and the result is mapped with toVideoList.
     */
    override fun searchRelatedVideosRx(vid: Long, reqTag: String): Single<List<VideoBean>> {
        val queryVo = RelatedVideosQueryVo(vid.toString(), "1")
        val url = queryVo.build(appData.apiList.apiRelatedVideos)
        val requestTag = reqTag
        return retrofitApi.getRelatedVideosRx(requestTag, url!!)
            .setRetrofitSettings(logTag = etLog.tag, reqTag = requestTag, url = url)
            .map { it.toVideoList() }
    }

    /**
     * The body is returned directly as the string list, without any mapping step.
     */
    override fun searchAutocomplete(keyword: String): Flow<List<String>> {
        val urlPattern = appData.apiList.apiSearchAutocomplete
        // The keyword is substituted into the pattern only when the pattern is non-empty. For
        // example, a pattern with a single placeholder receives the keyword in that slot. An empty
        // pattern is passed on unchanged as the URL.
        val url = if (urlPattern.isNotEmpty()) {
            MessageFormatter.format(urlPattern, keyword)
        } else {
            urlPattern
        }
        val requestTag = autocompleteRequestTag
        return retrofitApi.getSearchAutocomplete(requestTag, url)
            .setupForResponseBody(logTag = etLog.tag, reqTag = requestTag, url = url)
    }
}
