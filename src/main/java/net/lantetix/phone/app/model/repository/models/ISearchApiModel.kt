/*
 * Declares search against a remote API in three call styles. RxJava Single methods are grouped
 * under RxApi and reached through rx(). One method uses a Retrofit Callback with a CompositeCall.
 * The rest are Kotlin Flow methods. Together they cover video, news, tagged-video, related-video,
 * autocomplete and popular-keyword searches.
 */
package net.lantetix.phone.app.model.repository.models

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.PopularSearchBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.SearchNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchTaggedVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchVideosRespVo
import net.lantetix.phone.module.retrofit.CompositeCall
import retrofit2.Callback

interface ISearchApiModel {
    /**
     * Each Single emits one response or an error; the tagged and related searches also take a
     * reqTag string.
     */
    interface RxApi {
        fun searchVideosRx(keyword: String): Single<SearchVideosRespVo>
        fun searchNewsRx(keyword: String): Single<SearchNewsRespVo>
        fun searchTaggedVideosRx(tag: CharSequence, reqTag: String): Single<SearchTaggedVideosRespVo>
        fun searchRelatedVideosRx(vid: Long, reqTag: String): Single<List<VideoBean>>
    }

    fun rx(): RxApi

    /**
     * The callback is nullable, so a caller may start the request without receiving its result.
     */
    fun searchTaggedVideos(
        tag: CharSequence,
        reqTag: String,
        compositeCall: CompositeCall,
        callback: Callback<SearchTaggedVideosRespVo>?
    )

    fun searchAutocomplete(keyword: String): Flow<List<String>>
    fun searchPopularKeywords(): Flow<PopularSearchBean>
    fun searchVideos(keyword: String): Flow<List<VideoBean>>
    fun searchNews(keyword: String): Flow<List<NewsItemBean>>

    fun searchTaggedVideosFlow(tag: CharSequence, reqTag: String):Flow<List<VideoBean>>

}
