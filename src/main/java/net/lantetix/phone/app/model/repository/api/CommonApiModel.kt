/*
 * Wraps the injected Retrofit API into RxJava Singles and Kotlin Flows for raw downloads, JSON,
 * geocoding, district info, feature tutorials and comment token and count requests. Each call sets
 * the instance log tag and a request tag; the named endpoints use tags built once by buildReqTag,
 * and the comment endpoints use fixed strings. rx() and flow() return this same object under the
 * two interfaces. Responses are mapped where needed: district data through toAddressItem,
 * tutorials to their section list, and token responses to a decrypted token string.
 */
package net.lantetix.phone.app.model.repository.api

import com.google.gson.JsonElement
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.requestvo.FrCommon001ReqVo
import net.lantetix.phone.app.model.data.responsevo.FbCommentCountRespVo
import net.lantetix.phone.app.model.data.responsevo.FeatureTutorialRespVo
import net.lantetix.phone.app.model.data.responsevo.FrCommon001RespVo
import net.lantetix.phone.app.model.data.responsevo.GeoCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.getDecryptToken
import net.lantetix.phone.app.model.data.responsevo.toAddressItem
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.module.retrofit.SimpleRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.LocationUtil
import okhttp3.ResponseBody
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import retrofit2.Callback

/**
 *
 * 通用API.
 *
 */
@Factory(binds = [ICommonApiModel::class])
class CommonApiModel(
    @InjectedParam
    logTag: String
) : BaseApiModel(logTag), ICommonApiModel, ICommonApiModel.RxApi, ICommonApiModel.FlowApi {

    /**
     * Both are resolved through Koin's inject delegate on first access, not at construction.
     */
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    /**
     * Lazy, so buildReqTag runs at most once per tag per instance; districtInfoRx and
     * districtInfoFlow share the same district tag.
     */
    private val districtReqTag: String by lazy { buildReqTag("getDistrictInfo") }
    private val featureTutorialReqTag: String by lazy { buildReqTag("getFeatureTutorials") }
    private val geocodeReqTag: String by lazy { buildReqTag("getGeocode") }

    /* FB Comment Token & Count */

    private val fbCommentTokenTag = "fb_comment_token"
    /**
     * These two tags are plain constants and are not passed through buildReqTag.
     */
    private val fbCommentCountTag = "fb_comment_count"

    override fun rx(): ICommonApiModel.RxApi = this

    /* Rx */

    override fun getRawData(url: String, reqTag: String, compositeCall: CompositeCall, callback: Callback<ResponseBody>?) {
        // Uses the raw reqTag for both the call and the request tag, and joins compositeCall
        // before enqueueing; callback may be null.
        retrofitApi.getRawData(reqTag, url).setLogTag(etLog.tag)
            .setRequestTag(reqTag).attachTo(compositeCall)
            .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }


    /**
     * The Retrofit call gets the raw reqTag but the request tag is buildReqTag(reqTag);
     * getRawData uses the raw tag for both.
     */
    override fun getJsonElementRx(reqTag: String, url: String): Single<JsonElement> = retrofitApi
        .getJsonElementRx(reqTag, url)
        .setLogTag(etLog.tag).setRequestTag(buildReqTag(reqTag)).toRxAble().async()

    /**
     * Unlike the other Rx methods here, this one sets subscribeOn and observeOn explicitly before
     * async().
     */
    override fun getGeocodeRx(locale: Locale, latitude: Double, longitude: Double): Single<GeoCodeRespVo> = retrofitApi
        .getGeocodeRx(geocodeReqTag, LocationUtil.buildGeocodeUrl(locale, latitude, longitude))
        .setLogTag(etLog.tag).setRequestTag(geocodeReqTag).toRxAble()
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .async()


    /**
     * As in getJsonElementRx, the call receives the raw reqTag while the request tag is
     * buildReqTag(reqTag).
     */
    override fun getRawDataRx(reqTag: String, url: String): Single<ResponseBody> = retrofitApi
        .getRawDataRx(reqTag, url).setLogTag(etLog.tag)
        .setRequestTag(buildReqTag(reqTag)).toRxAble()
        .async()

    /**
     * A getter, so each access builds a new Single with a new FrCommon001ReqVo and reads the
     * endpoint from appData at that moment.
     */
    override val districtInfoRx: Single<AddressItemBean> get() = retrofitApi
        .postFrCommon001Rx(districtReqTag, appData.apiList.apiFrCommon001, FrCommon001ReqVo())
        .setLogTag(etLog.tag).setRequestTag(districtReqTag).toRxAble()
        .map(FrCommon001RespVo::toAddressItem)
        .async()

    /* Flow API */

    override fun flow(): ICommonApiModel.FlowApi = this

    /**
     * Passes the raw reqTag to setupForResponseBody, with no buildReqTag step.
     */
    override fun getRawDataFlow(reqTag: String, url: String): Flow<ResponseBody> = retrofitApi
        .getRawDataFlow(reqTag, url).setupForResponseBody(etLog.tag, reqTag, url)

    override val districtInfoFlow: Flow<AddressItemBean> get() {
        val reqVo = FrCommon001ReqVo()
        val apiUrl = appData.apiList.apiFrCommon001
        return retrofitApi
            .postFrCommon001Flow(districtReqTag, apiUrl, reqVo)
            .setupForResponseBody(etLog.tag, districtReqTag, apiUrl)
            .map(FrCommon001RespVo::toAddressItem)
    }

    /**
     * A null sections field becomes an empty list, so collectors never receive null.
     */
    override val featureTutorialsFlow: Flow<List<FeatureTutorialRespVo.Section>> get() {
        val apiUrl = appData.apiList.rsTutorial
        return retrofitApi
            .getFeatureTutorialsFlow(featureTutorialReqTag, apiUrl)
            .setupForResponseBody(etLog.tag, featureTutorialReqTag, apiUrl)
            .map { it.sections ?: emptyList() }
    }

    /**
     * Each access builds a new Flow; the response is reduced to the string returned by
     * getDecryptToken.
     */
    override val fbCommentTokenFlow: Flow<String> get() {
        val apiUrl = appData.apiList.apiFbCommentToken
        return retrofitApi
            .getFbCommentTokenFlow(fbCommentTokenTag, apiUrl)
            .setupForResponseBody(etLog.tag, fbCommentTokenTag, apiUrl)
            .map { it.getDecryptToken() }
    }

    /**
     * Invalid input does not throw here: the returned flow throws IllegalArgumentException only
     * when collected. Token is checked first, so if both token and url are blank the message is
     * "token is blank"; a token of "  " counts as blank.
     */
    override fun getFbCommentCountFlow(url: String, token: String): Flow<FbCommentCountRespVo> {
        return when {
            token.isBlank() -> flow<FbCommentCountRespVo> { throw IllegalArgumentException("token is blank") }
            url.isBlank() -> flow<FbCommentCountRespVo> { throw IllegalArgumentException("url is blank") }
            else -> {
                // Reached only when both url and token are non-blank; the built URL is used for
                // both the request and the setup logging.
                val commentCountUrl = EtApiUtils.buildFbCommentCountUrl(url, token)
                retrofitApi.getFbCommentCountFlow(fbCommentCountTag, commentCountUrl).setupForResponseBody(etLog.tag, fbCommentCountTag, commentCountUrl)
            }
        }
    }
}
