package net.lantetix.phone.app.model.repository.api

import com.google.gson.JsonElement
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.responsevo.FbCommentCountRespVo
import net.lantetix.phone.app.model.data.responsevo.FeatureTutorialRespVo
import net.lantetix.phone.app.model.data.responsevo.GeoCodeRespVo
import net.lantetix.phone.module.retrofit.CompositeCall
import okhttp3.ResponseBody
import retrofit2.Callback
import java.util.Locale

/**
 * <pre>
 * 開放給外部使用的常用 api 集合
 * </pre>
 */
interface ICommonApiModel {

    /**
     * Returns the Flow-based counterparts of the calls under rx().
     */
    fun flow(): FlowApi

    /**
     * 回傳各種不同的 rx 版本呼叫 api
     */
    fun rx(): RxApi

    /**
     * 取得原始資料
     *
     * @param url 後端給的url
     * @param reqTag 請求tag
     * @param compositeCall 管理請求
     * @param callback 回應
     */
    fun getRawData(
        url: String,
        reqTag: String,
        compositeCall: CompositeCall,
        callback: Callback<ResponseBody>?
    )

    interface FlowApi {

        val districtInfoFlow: Flow<AddressItemBean>

        fun getFbCommentCountFlow(url: String, token: String): Flow<FbCommentCountRespVo>

        val fbCommentTokenFlow: Flow<String>

        val featureTutorialsFlow: Flow<List<FeatureTutorialRespVo.Section>>

        // Parameter order is reqTag then url, the reverse of getRawData, which takes url first.
        fun getRawDataFlow(
            reqTag: String,
            url: String
        ) : Flow<ResponseBody>
    }

    /**
     * Single-based calls. getRawDataRx and getJsonElementRx both take reqTag before url.
     */
    interface RxApi {

        /**
         * 取得原始資料
         *
         * @param reqTag 請求tag
         * @param url 後端給的url
         **/
        fun getRawDataRx(
            reqTag: String,
            url: String
        ): Single<ResponseBody>

        /**
         * 取得Geocode
         *
         * @param locale 語系
         * @param latitude 緯度
         * @param longitude 經度
         */
        fun getGeocodeRx(
            locale: Locale,
            latitude: Double,
            longitude: Double
        ): Single<GeoCodeRespVo>

        /**
         * Same arguments as getRawDataRx, but it emits a Gson JsonElement instead of a raw
         * ResponseBody.
         */
        fun getJsonElementRx(
            reqTag: String,
            url: String
        ): Single<JsonElement>

        /**
         * Rx counterpart of FlowApi.districtInfoFlow, emitting one AddressItemBean.
         */
        val districtInfoRx: Single<AddressItemBean>
    }
}
