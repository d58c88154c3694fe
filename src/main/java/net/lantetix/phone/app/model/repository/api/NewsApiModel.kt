/*
 * Wraps the news HTTP endpoints and turns their response objects into the beans the app uses.
 * Calls come in three styles: a blocking call that logs any failure and returns null, Flow calls
 * that go through setupForResponseBody and then map, and Rx Singles that set log and request tags
 * before toRxAble. The Retrofit API, app data and preferences are injected lazily through Koin.
 * Each request carries a tag built from a fixed name, sometimes with an id, so its traffic can be
 * told apart in logs.
 */
package net.lantetix.phone.app.model.repository.api

import net.lantetix.phone.app.model.data.responsevo.toSubChannelList
import net.lantetix.phone.app.model.data.responsevo.toNewsPlugins
import net.lantetix.phone.app.model.data.responsevo.toNewsFocus
import net.lantetix.phone.app.model.data.responsevo.NewsRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsFocusRespVo
import net.lantetix.module.common.utils.EtGsonUtils
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonElement
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.headervo.RecNewsHeaderVo
import net.lantetix.phone.app.model.data.queryvo.NewsFocusQueryVo
import net.lantetix.phone.app.model.data.requestvo.NewsContentReqVo
import net.lantetix.phone.app.model.data.responsevo.GetBlinkFeedNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.toNewsContent
import net.lantetix.phone.app.model.data.responsevo.toNewsItemList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.CountryCodeUtils
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import retrofit2.Response

/**
 * Koin builds a new instance for each injection of INewsApiModel, with the log tag supplied by the
 * caller as a parameter.
 */
@Factory(binds = [INewsApiModel::class])
class NewsApiModel(
    @InjectedParam logTag: String
) : BaseApiModel(logTag), INewsApiModel, INewsApiModel.RxApi {
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()
    private val preference: IEtPreference by inject()

    /**
     * Built once per instance on first use and reused by every blink feed call; the news content
     * tags take the id and are built on each call instead.
     */
    private val blinkFeedReqTag by lazy {
        buildReqTag("blink_news")
    }
    private val newsFocusSubChannelReqTag by lazy {
        buildReqTag("news_focus_sub_channel")
    }
    private val newsFocusPluginsReqTag by lazy {
        buildReqTag("news_focus_plugins")
    }
    /**
     * Hands back this same object, which also implements RxApi, so callers reach the Single-based
     * methods through it.
     */
    override fun rx(): INewsApiModel.RxApi = this

    /**
     * Runs synchronously on the caller's thread through execute().
     */
    override fun waitBlinkFeedNews(url: String): GetBlinkFeedNewsRespVo? {
        val reqTag = blinkFeedReqTag

        var respVo: GetBlinkFeedNewsRespVo? = null
        try {
            respVo = retrofitApi.getBlinkFeedNews(reqTag, url)
                .setLogTag(etLog.tag)
                .setRequestTag(reqTag)
                .execute()
                .body()
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so respVo stays null and the caller sees
            // the same result as an empty body.
            etLog.e(e.message.toString())
        }

        if (respVo == null) {
            etLog.w("[waitBlinkFeedNews] no data")
        }
        return respVo
    }

    override fun requestAppWidgetNewsList(url: String): Flow<List<NewsItemBean>> {
        // Unlike the other calls, this tag is a plain literal rather than one passed through
        // buildReqTag.
        val reqTag = "app_widget_get_news_list"
        return retrofitApi.getNewsWidgetItemFlow(reqTag, url)
            .setupForResponseBody(etLog.tag, reqTag, url)
            .map { vo ->
                vo.news.run {
                    // A response whose news field is null yields an empty list rather than null.
                    this?.toNewsItemList().orEmpty()
                }
            }
    }

    override fun getNewsContentFlow(
        id: Long,
        newsType: Short,
        countryCode: String
    ): Flow<NewsContentBean> {
        val reqVo = NewsContentReqVo().apply {
            this.id = id
            this.newsType = newsType
            // An empty country code is not sent, so the request object keeps whatever default it
            // has.
            if (countryCode.isNotEmpty()) this.countryCode = countryCode
        }
        // The id goes into the tag, so content requests for id 5 and id 6 are logged under
        // different tags.
        val reqTag = buildReqTag("news_content", id)
        // The endpoint comes from the app's configured API list, not from the caller.
        val url = appData.getApiList().apiNewsApi
        return retrofitApi.postNewsContentFlow(reqTag, url, reqVo)
            .setupForResponseBody(etLog.tag, reqTag, url)
            .map { it.toNewsContent() }
    }

    /**
     * The request is subscribed on the IO scheduler and observed on the Android main thread, so
     * the mapping below runs on the main thread.
     */
    override fun getNewsFocusSubChannelRx(url: String): Single<List<SubChannelBean>> {
        val reqTag = newsFocusSubChannelReqTag
        return retrofitApi
            .getNewsFocusSubChannelRx(reqTag, url)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                it.toSubChannelList()
            }
    }

    override fun getNewsFocusPluginsRx(url: String): Single<NewsPluginsBean> {
        val reqTag = newsFocusPluginsReqTag
        return retrofitApi
            .getNewsFocusPluginsRx(reqTag, url)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                it.toNewsPlugins()
            }
    }

    override fun getNewsFocusRx(identifier: Any, url: String): Single<NewsFocusBean> {

        val reqTag = buildReqTag("news_focus", identifier)
        // The caller's URL is passed through NewsFocusQueryVo.build, and the string it returns is
        // what the request is sent to.
        val queryString = NewsFocusQueryVo().build(url)!!
        return retrofitApi
            .getNewsItemRx(reqTag, queryString)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                buildNewsFocusBean(it)
            }
    }

    /**
     * The focus api answers either an object (news, sub channels and videos) or a bare array of
     * news; the array form gives a bean with only news.
     */
    private fun buildNewsFocusBean(json: JsonElement): NewsFocusBean {
        val respVo = if (json.isJsonArray) {
            NewsFocusRespVo().apply {
                news = EtGsonUtils.fromJson<List<NewsRespVo>>(
                    json.toString(),
                    object : TypeToken<List<NewsRespVo>>() {}.type
                )
            }
        } else {
            // If parsing gives null, an empty response object is used, so toNewsFocus always
            // receives a non-null value.
            EtGsonUtils.fromJson(json.toString(), NewsFocusRespVo::class.java) ?: NewsFocusRespVo()
        }
        return respVo.toNewsFocus()
    }

    /**
     * Builds the same request as getNewsContentFlow, but it sets no schedulers, so the request
     * runs on whatever thread the subscriber uses.
     */
    override fun getNewsContentRx(
        id: Long,
        kind: Short,
        countryCode: String
    ): Single<NewsContentBean> {
        val reqVo = NewsContentReqVo()
        reqVo.id = id
        reqVo.newsType = kind
        if (countryCode.isNotEmpty()) reqVo.countryCode = countryCode

        val reqTag = buildReqTag("news_content", id)

        val url = appData.getApiList().apiNewsApi

        return retrofitApi
            .postNewsContentRx(reqTag, url, reqVo)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .map {
                it.toNewsContent()
            }
    }

    /**
     * Each blank or null input is sent as null in the headers, so the server never receives empty
     * strings; the raw Response is returned so the caller can inspect status and headers itself.
     */
    override fun getRecommendNewsRx(
        url: String,
        clientId: String?,
        userId: String?,
        session: String?
    ): Single<Response<RecNewsRespVo>> {
        val reqTag = buildReqTag("rec_news")
        val recNewsHeaderReqVo = RecNewsHeaderVo()

        // A clientId of "  " becomes null, and "abc" is kept as is.
        recNewsHeaderReqVo.clientId = if (clientId.isNullOrBlank()) {
            null
        } else {
            clientId
        }

        // With the developer option on, a present user id is swapped for a fixed test id
        val fakeUserId = if (preference.develop().devApplyRecNewsFakeData) {
            // With the developer option on, userId "u1" is sent as "test-user-id", while a blank
            // userId is still sent as null.
            if (userId.isNullOrBlank()) null else "test-user-id"
        } else {
            if (userId.isNullOrBlank()) null else userId
        }
        recNewsHeaderReqVo.userId = fakeUserId

        recNewsHeaderReqVo.session = if (session.isNullOrBlank()) {
            null
        } else {
            session
        }

        // The country code is read here rather than passed in by the caller, and a blank value is
        // dropped from the headers.
        val countryCode = CountryCodeUtils.getCountryCode()
        recNewsHeaderReqVo.countryCode =
            if (countryCode.isBlank()) null else countryCode

        etLog.d("$reqTag, [getRecommendNewsRx] $recNewsHeaderReqVo")
        // The header object is flattened with toMap into request headers, and setRetrofitSettings
        // applies the log tag, request tag and URL.
        return retrofitApi.getRecommendNews(reqTag, recNewsHeaderReqVo.toMap(), url).setRetrofitSettings(etLog.tag, reqTag, url)
    }

    companion object
}
