/*
 * Declares news requests. Focus plugins, sub channels, focus data, recommendations and content are
 * RxJava Singles in the nested RxApi, reached through rx(). The blink feed, content Flow and app
 * widget list calls sit outside it.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.responsevo.GetBlinkFeedNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import retrofit2.Response

interface INewsApiModel {
    interface RxApi {
        fun getNewsFocusPluginsRx(url: String): Single<NewsPluginsBean>

        fun getNewsFocusSubChannelRx(url: String): Single<List<SubChannelBean>>

        fun getNewsFocusRx(identifier: Any, url: String): Single<NewsFocusBean>

        /**
         * Returns the raw retrofit2 Response, so callers can read the status and headers as well
         * as the body. clientId, userId and session may be null.
         */
        fun getRecommendNewsRx(
            url: String,
            clientId: String?,
            userId: String?,
            session: String?
        ): Single<Response<RecNewsRespVo>>

        fun getNewsContentRx(id: Long, kind: Short, countryCode: String): Single<NewsContentBean>
    }

    fun rx(): RxApi

    /**
     * Returns the feed directly rather than wrapped, and may return null.
     */
    fun waitBlinkFeedNews(url: String): GetBlinkFeedNewsRespVo?

    fun getNewsContentFlow(id: Long, newsType: Short, countryCode: String): Flow<NewsContentBean>

    fun requestAppWidgetNewsList(url: String): Flow<List<NewsItemBean>>
}
