package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.AdVideoInfoBean
import net.lantetix.phone.app.model.data.responsevo.AdVideoRespVo

/**
 * <pre>
 *     各廣告區塊 api 呼叫
 * </pre>
 */
interface IAdApiModel {

    /**
     * 回傳 app 廣告 搭配 rx
     */
    fun rx(): RxApi

    /**
     * 取得影片忙碌時的廣告素材
     *
     * @param url 後端給的url
     *
     * @return cold stream
     */
    fun requestVideoAdFlow(url: String): Flow<AdVideoRespVo>

    /**
     * 接受影片廣告素材
     *
     * @return hot stream
     */
    val videoAdInfoFlow: Flow<AdVideoInfoBean>

    /**
     * Single-based calls, reached through rx(). adType is an Int for the cover ad but a String for
     * the news background ads.
     */
    interface RxApi {

        /**
         * 取得首頁封面廣告
         *
         * @param adType 廣告類型
         * 2：封面廣告
         * @param url api 路徑
         * @return 廣告 single
         */
        fun getCoverAdRx(
            adType: Int,
            url: String
        ): Single<AdBean>

        /**
         * 取得底圖廣告
         *
         * @param adType 廣告類型
         * 1：新聞底圖 Ad
         * @param newsChannelId 新聞頻道 id
         */
        fun getAdsRx(
            adType: String,
            newsChannelId: String
        ): Single<List<AdBean>>
    }
}
