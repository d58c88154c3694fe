/*
 * Fetches ad data through the injected Retrofit API and turns the responses into app beans. The
 * list and cover ad calls return RxJava Singles. These run on the IO scheduler, deliver on the
 * Android main thread and are set to retry zero times. The video ad calls return Kotlin Flows
 * prepared by setupForResponseBody. Request tags come from buildReqTag, so they carry this
 * instance's hash code.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.module.common.extensions.ifNotBlank
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.AdVideoInfoBean
import net.lantetix.phone.app.model.data.queryvo.VideoAdQueryVo
import net.lantetix.phone.app.model.data.requestvo.AdListReqVo
import net.lantetix.phone.app.model.data.responsevo.AdVideoRespVo
import net.lantetix.phone.app.model.data.responsevo.toAdVideoInfo
import net.lantetix.phone.app.model.data.responsevo.toAd
import net.lantetix.phone.app.model.data.responsevo.toAdList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Registered as a Koin factory bound to IAdApiModel, so each resolution builds a new instance with
 * its own hash code and therefore its own request tags.
 */
@Factory(binds = [IAdApiModel::class])
class AdApiModel(
    @InjectedParam logTag: String
) : BaseApiModel(logTag), IAdApiModel, IAdApiModel.RxApi {

    /**
     * Both dependencies are resolved only when value is first read, so constructing this object
     * does not touch the Retrofit module or app data.
     */
    private val retrofitApi: Lazy<IEtRetrofitApi> = inject()
    private val appData: Lazy<IEtAppData> = inject()

    /**
     * Computed once per instance on first access, so every videoAdInfoFlow request from this
     * object reuses the same tag.
     */
    private val adVideoSlotId by lazy { buildReqTag(1L) }
    /**
     * Also computed once, so every requestVideoAdFlow call on this instance shares one tag.
     */
    private val adVideoPlaceId by lazy { buildReqTag(1L) }

    /**
     * The Rx calls are implemented by this same object, so rx() needs no extra state.
     */
    override fun rx(): IAdApiModel.RxApi {
        return this
    }

    /**
     * Example: adType "list" with channel "7" builds the tag from "ad_list", "7" and the hash
     * code, while "banner" with "7" uses "banner", "7" and the hash code.
     */
    override fun getAdsRx(adType: String, newsChannelId: String): Single<List<AdBean>> {
        etLog.d(TAG, "[getAdsRx] adType: $adType, newsChannelId: $newsChannelId")
        // 以 adType 是否為 "list" 來決定要加上什麼 tag
        val requestTag = when (adType) {
            "list" -> buildReqTag("ad_list", newsChannelId)
            else -> buildReqTag(adType, newsChannelId)
        }
        // The body always carries adType. subMenuId is set only when newsChannelId is not blank,
        // so an empty channel leaves it at AdListReqVo's own value.
        val bodyVo = AdListReqVo().also {
            it.type = adType
            newsChannelId.ifNotBlank { channelId ->
                it.subMenuId = channelId
            }
        }

        // With the retry limit at 0, a failed request errors straight to the subscriber. Because
        // map comes after observeOn, the conversion to an AdBean list runs on the main thread.
        return retrofitApi
            .value
            .postAdListRx(
                requestTag,
                appData.value.apiList.apiAdList,
                bodyVo
            )
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .setRetryLimit(0)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toAdList() }
    }

    /**
     * Uses the caller-given url rather than app data, and writes the caller's adType onto the
     * converted bean.
     */
    override fun getCoverAdRx(adType: Int, url: String): Single<AdBean> {
        val requestTag = buildReqTag("ad_cover", adType)
        return retrofitApi
            .value
            .getPrimaryAdRx(
                requestTag,
                url
            )
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .setRetryLimit(0)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toAd() }
            .map { bean -> bean.also { it.adType = adType } }
    }

    /**
     * Each access reads the current video ad URL and builds a new Flow, whose body is mapped to
     * AdVideoInfoBean.
     */
    override val videoAdInfoFlow: Flow<AdVideoInfoBean>
        get() {
        val url = appData.value.apiList.apiAdVideo
        val requestTag = adVideoSlotId
        return retrofitApi.value.getVideoAdInfoFlow(requestTag, url)
            .setupForResponseBody(
                etLog.tag,
                requestTag,
                url
            )
            .map { it.toAdVideoInfo() }
    }

    /**
     * Unlike videoAdInfoFlow, this returns the raw AdVideoRespVo without conversion.
     */
    override fun requestVideoAdFlow(url: String): Flow<AdVideoRespVo> {
        val requestTag = adVideoPlaceId
        // build returns a nullable body. The !! below throws NullPointerException at call time,
        // before any Flow is returned.
        val requestBodyVo = VideoAdQueryVo().build(url)
        return retrofitApi.value.getVideoAdFlow(requestTag, requestBodyVo!!)
            .setupForResponseBody(
                etLog.tag,
                requestTag,
                requestBodyVo
            )
    }

    private companion object {
        /**
         * Fixed tag for the debug log in getAdsRx.
         */
        private const val TAG = "AdApiModel"
    }
}
