package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.CEventSubChannelBean
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.EditorsChoiceBean
import net.lantetix.phone.app.model.data.bean.LiveListBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.bean.VideoFeaturedBannerBean
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing004RespVo
import net.lantetix.phone.app.model.data.responsevo.HolaThumbnailInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.IsLiveRespVo
import net.lantetix.phone.module.retrofit.CompositeCall
import retrofit2.Callback

/**
 * Offers three styles: Flow methods, Single calls grouped under rx(), and callback methods that
 * register with a CompositeCall. Every callback parameter is nullable. programType uses 0 for VOD
 * and 1 for live in getRelatedVideosFlow, getVideoInfoFlow and RxApi.getVideoInfoRx. In
 * getEditorsChoiceList, lastId defaults to 0L, so a caller that omits it sends 0 as the last id.
 * getSubVideos and getSubVideosFlow both fetch box content from a backend url.
 */
interface IBoBuTingApiModel {

    /**
     * 傳回呼叫介面
     */
    fun rx(): RxApi

    /**
     * 傳回drama list相關資訊
     * @return subTabs flow
     */
    fun getSubTabsFlow(subId: Long): Flow<SubcategoryBean>

    /**
     * 取得CEvent資訊
     *
     * @param eventId 分類 id
     */
    fun getCEventChannel(
        eventId: String
    ): Flow<CEventChannelBean>

    /**
     * 取得CEvent子頻道資料
     *
     * @param url api 路徑
     */
    fun getCEventSubChannelList(
        url: String
    ): Flow<List<CEventSubChannelBean>>

    /**
     * 取得CEvent分頁列表
     */
    fun getCEventTabList(): Flow<List<CEventTabBean>>

    /**
     * 取得影片去背合 banner
     */
    val videoFeaturedBannerList: Flow<List<VideoFeaturedBannerBean>>

    /**
     * 取得編輯精選資料
     *
     * @param url api 路徑
     * @param lastId 上次id
     */
    fun getEditorsChoiceList(
        url: String,
        lastId: Long = 0L
    ): Flow<EditorsChoiceBean>

    /**
     * 取得即時直播資料
     *
     * @param reqTag 請求tag
     */
    fun getLiveListFlow(reqTag: String): Flow<LiveListBean>

    /**
     * 取得相關影片清單
     *
     * @param reqTag 請求tag
     * @param videoId 影片id
     * @param programType 播放型態 0：VOD、1：直播
     */
    fun getRelatedVideosFlow(
        reqTag: String,
        videoId: Long,
        programType: Int
    ): Flow<List<VideoBean>>

    /**
     * 取得影片資訊
     *
     * @param id 影片id
     * @param programType 播放型態 0：VOD、1：直播
     */
    fun getVideoInfoFlow(
        id: Long,
        programType: Int
    ): Flow<VideoBean>

    /**
     * 取得包廂內容
     *
     * @param url 後端給的url
     */
    fun getSubVideosFlow(url: String): Flow<List<VideoBean>>

    /**
     * 取得直播狀態
     *
     * @param reqTag 請求tag
     * @param compositeCall 管理請求
     * @param callback 回應
     */
    fun getIsLive(
        reqTag: String,
        compositeCall: CompositeCall,
        callback: Callback<IsLiveRespVo>?
    )

    /**
     * 取得SubTabs列表資料
     *
     * @param reqTag 請求tag
     * @param compositeCall 管理請求
     * @param callback 回應
     */
    fun getSubTabs(
        reqTag: String,
        compositeCall: CompositeCall,
        callback: Callback<FrBoBuTing003RespVo>?
    )

    /**
     * 取得包廂內容
     *
     * @param url 後端給的url
     * @param reqTag 請求tag
     * @param compositeCall 管理請求
     * @param callback 回應
     */
    fun getSubVideos(
        url: String,
        reqTag: String,
        compositeCall: CompositeCall,
        callback: Callback<FrBoBuTing004RespVo>?
    )

    /**
     *
     * @param url 後端給的url
     * @param compositeCall 管理請求
     * @param callback 回應
     */
    fun getHolaThumbInfo(
        url: String,
        compositeCall: CompositeCall,
        callback: Callback<HolaThumbnailInfoRespVo>?
    )

    /**
     * subTabsRx and videoChannelCategoryListRx are properties, not functions, so they take no
     * request parameters.
     */
    interface RxApi {
        /**
         * 傳回全部的drama list相關資訊
         * @return subTabs single
         */
        val subTabsRx: Single<List<SubcategoryBean>>

        /**
         * 傳回全部video相關資訊
         * @return videoChannelCategoryList 頻道資訊
         */
        val videoChannelCategoryListRx: Single<List<VideoChannelCategoryBean>>

        /**
         * 取得影片資訊
         *
         * @param id 影片id
         * @param programType 播放型態 0：VOD、1：直播
         */
        fun getVideoInfoRx(
            id: Long,
            programType: Int
        ): Single<VideoBean>
    }
}
