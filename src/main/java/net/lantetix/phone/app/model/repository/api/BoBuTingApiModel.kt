/*
 * Turns endpoint URLs from the injected app data into requests on the injected Retrofit API and
 * maps each response value object into a bean. Calls come in three forms: RxJava Singles, Kotlin
 * Flows passed through setupForResponseBody, and callback calls that are attached to a caller's
 * CompositeCall and enqueued through SimpleRetrofitCallback. Request tags are either derived
 * lazily from the constructor's logTag, fixed strings, or supplied by the caller. rx() returns
 * this same instance viewed as its RxApi, so both APIs share the same tags and injected
 * dependencies.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.CEventSubChannelBean
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.EditorsChoiceBean
import net.lantetix.phone.app.model.data.bean.LiveListBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.bean.VideoFeaturedBannerBean
import net.lantetix.phone.app.model.data.bean.toCEventTab
import net.lantetix.phone.app.model.data.queryvo.BaseQueryVo
import net.lantetix.phone.app.model.data.queryvo.CEventChannelQueryVo
import net.lantetix.phone.app.model.data.queryvo.EditorsChoiceQueryVo
import net.lantetix.phone.app.model.data.queryvo.FrBoBuTing003QueryVo
import net.lantetix.phone.app.model.data.queryvo.FrBoBuTing005QueryVo
import net.lantetix.phone.app.model.data.queryvo.FrBoBuTing009QueryVo
import net.lantetix.phone.app.model.data.queryvo.HolaThumbInfoQueryVo
import net.lantetix.phone.app.model.data.queryvo.RelatedVideosQueryVo
import net.lantetix.phone.app.model.data.responsevo.toVideoChannelCategoryList
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing004RespVo
import net.lantetix.phone.app.model.data.responsevo.HolaThumbnailInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.IsLiveRespVo
import net.lantetix.phone.app.model.data.responsevo.toCEventChannel
import net.lantetix.phone.app.model.data.responsevo.toCEventSubChannelList
import net.lantetix.phone.app.model.data.responsevo.toEditorsChoice
import net.lantetix.phone.app.model.data.responsevo.toLiveList
import net.lantetix.phone.app.model.data.responsevo.toSubcategory
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.app.model.data.responsevo.toVideoFeaturedBannerList
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.module.retrofit.SimpleRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import retrofit2.Callback

/**
 * Koin builds a new instance each time IBoBuTingApiModel is resolved, and the caller passes logTag
 * as an injected parameter.
 */
@Factory(binds = [IBoBuTingApiModel::class])
internal class BoBuTingApiModel(
    @InjectedParam logTag: String
) : BaseApiModel(logTag),
    IBoBuTingApiModel,
    IBoBuTingApiModel.RxApi {

    /**
     * Each tag joins logTag to the property's own name, so "Home" gives "Home_subTabsReqTag"; the
     * string is built on first use and is different for each property.
     */
    private val subTabsReqTag: String by lazy { "${logTag}_${::subTabsReqTag.name}" }
    private val videoInfoReqTag: String by lazy { "${logTag}_${::videoInfoReqTag.name}" }
    private val channelCategoryReqTag: String by lazy { "${logTag}_${::channelCategoryReqTag.name}" }
    private val holaThumbReqTag: String by lazy { "${logTag}_${::holaThumbReqTag.name}" }
    private val cEventTabReqTag: String by lazy { "${logTag}_${::cEventTabReqTag.name}" }
    private val cEventChannelReqTag: String by lazy { "${logTag}_${::cEventChannelReqTag.name}" }
    private val cEventSubChannelReqTag: String by lazy { "${logTag}_${::cEventSubChannelReqTag.name}" }

    /**
     * Both dependencies are resolved from Koin on first access; appData.apiList supplies the
     * endpoint URL for every method that does not take one from its caller.
     */
    private val retrofitApi by inject<IEtRetrofitApi>()
    private val appData by inject<IEtAppData>()

    // hard code the black list
    private val excludedTypes = listOf("vod", "live_list")

    /**
     * Returns the first tab whose id equals subId, converted to a bean; for subId 7 and tab ids
     * [3, 7], tab 7 is converted. It throws if tabs is null, if no id matches, or if the match
     * converts to null, and that exception becomes the error of the calling Flow.
     */
    private fun findSubcategory(subId: Long, tabs: List<FrBoBuTing003RespVo.Item>?): SubcategoryBean {
        return (tabs?.firstOrNull { it.id == subId }?.toSubcategory() ?: throw Exception("Subcategory subId = $subId ,not found"))
    }

    /**
     * The class implements RxApi itself, so no separate object is needed.
     */
    override fun rx(): IBoBuTingApiModel.RxApi {
        return this
    }

    /**
     * Builds the query from the 005 endpoint plus id and programType, then maps the response to a
     * VideoBean. It shares videoInfoReqTag with the Flow variant below.
     */
    override fun getVideoInfoRx(id: Long, programType: Int): Single<VideoBean> {
        val api = appData.apiList.apiFrBobuting005
        val params = FrBoBuTing005QueryVo(id, programType).build(api)
        val reqTag = videoInfoReqTag

        return retrofitApi
            .getFrBoBuTing005Rx(reqTag, params)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .async()
            .map { respVo -> respVo.toVideo() }
    }

    /**
     * Same endpoint and parameters as the Rx variant, but the response goes through
     * setupForResponseBody with the log tag, request tag and params before it is mapped.
     */
    override fun getVideoInfoFlow(id: Long, programType: Int): Flow<VideoBean> {
        val api = appData.apiList.apiFrBobuting005
        val params = FrBoBuTing005QueryVo(id, programType).build(api)
        val reqTag = videoInfoReqTag

        return retrofitApi
            .getFrBoBuTing005Flow(reqTag, params)
            .setupForResponseBody(etLog.tag, reqTag, params)
            .map { respVo -> respVo.toVideo() }
    }

    /**
     * The caller chooses the request tag, and both ids are sent as strings.
     */
    override fun getRelatedVideosFlow(reqTag: String, videoId: Long, programType: Int): Flow<List<VideoBean>> {
        val api = appData.apiList.apiRelatedVideos
        val params = RelatedVideosQueryVo(videoId.toString(), programType.toString()).build(api)

        return retrofitApi
            .getRelatedVideosFlow(reqTag, params)
            .setupForResponseBody(etLog.tag, reqTag, params)
            .map { respVo -> respVo.toVideoList() }
    }

    /*
        ChannelCategoryBeans
     */
    override val videoChannelCategoryListRx: Single<List<VideoChannelCategoryBean>>
        get() {
        // Because this is a getter, each access builds a new request and a new Single. The work is
        // subscribed on the IO scheduler, results arrive on the Android main thread, and the
        // mapping runs there.
        val api = appData.apiList.apiFrBobuting009
        val params = FrBoBuTing009QueryVo().build(api)
        val reqTag = channelCategoryReqTag

        return retrofitApi
            .getFrBoBuTing009Rx(reqTag, params)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { bean -> bean.toVideoChannelCategoryList() }
    }

    override val videoFeaturedBannerList: Flow<List<VideoFeaturedBannerBean>>
        get() {
        // Uses a fixed tag and passes the banner URL unchanged, with no query object.
        val reqTag = "get_video_featured_banner_list"
        val api = appData.apiList.apiVideoBanners

        return retrofitApi
            .getVideoFeaturedBannerList(reqTag, api)
            .setupForResponseBody(etLog.tag, reqTag, api)
            .map { featuredBannerList -> featuredBannerList.toVideoFeaturedBannerList() }
    }

    /**
     * The endpoint URL comes from the caller rather than app data, and lastId is added to it by
     * EditorsChoiceQueryVo.
     */
    override fun getEditorsChoiceList(url: String, lastId: Long): Flow<EditorsChoiceBean> {
        val tempReqTag = "get_editors_choice"
        val params = EditorsChoiceQueryVo(lastId).build(url)

        return retrofitApi
            .getEditorsChoiceList(tempReqTag, params)
            .setupForResponseBody(etLog.tag, tempReqTag, params)
            .map { respVo -> respVo.toEditorsChoice() }
    }

    /**
     * Callback style: the call is attached to the caller's CompositeCall, and the nullable
     * callback is wrapped in a SimpleRetrofitCallback that carries the same tag.
     */
    override fun getIsLive(reqTag: String, compositeCall: CompositeCall, callback: Callback<IsLiveRespVo>?) {
        val api = appData.apiList.apiIsLive
        retrofitApi.getIsLive(reqTag, api)
            .attachTo(compositeCall)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * The thumbnail endpoint is built from the given url through HolaThumbInfoQueryVo; the request
     * tag is fixed per instance.
     */
    override fun getHolaThumbInfo(url: String, compositeCall: CompositeCall, callback: Callback<HolaThumbnailInfoRespVo>?) {
        val params: BaseQueryVo = HolaThumbInfoQueryVo(url)
        val api = appData.apiList.apiVideoThumbnails
        val reqTag = holaThumbReqTag
        retrofitApi
            .getHolaThumbInfo(reqTag, params.build(api))
            .attachTo(compositeCall)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * Sends the caller's url and tag as they are, with no query object added.
     */
    override fun getSubVideos(url: String, reqTag: String, compositeCall: CompositeCall, callback: Callback<FrBoBuTing004RespVo>?) {
        retrofitApi
            .getFrBoBuTing004(reqTag, url)
            .attachTo(compositeCall)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * Flow form of getSubVideos with a fixed tag; the response becomes a list of VideoBean.
     */
    override fun getSubVideosFlow(url: String): Flow<List<VideoBean>> {
        val reqTag = "get_sub_videos"

        return retrofitApi
            .getFrBoBuTing004Flow(reqTag, url)
            .setupForResponseBody(etLog.tag, reqTag, url)
            .map { respVo -> respVo.toVideoList() }
    }

    override fun getCEventTabList(): Flow<List<CEventTabBean>> {
        val api = appData.apiList.apiCEventList
        val reqTag = cEventTabReqTag

        // Items are filtered twice: ids listed in excludedTypes are removed first, then any item
        // whose toCEventTab returns null is dropped. For ids ["vod", "sports", "live_list"], only
        // "sports" is converted.
        return retrofitApi
            .getCEventTabList(reqTag, api)
            .setupForResponseBody(etLog.tag, reqTag, api)
            .map { respVo ->
                respVo.filterNot { item -> excludedTypes.contains(item.id) }.mapNotNull { item -> item.toCEventTab() }
            }
    }

    /**
     * eventId is added to the channel endpoint by CEventChannelQueryVo.
     */
    override fun getCEventChannel(eventId: String): Flow<CEventChannelBean> {
        val api = appData.apiList.apiCEventChannel
        val params = CEventChannelQueryVo(eventId).build(api)
        val reqTag = cEventChannelReqTag

        return retrofitApi
            .getCEventChannel(reqTag, params)
            .setupForResponseBody(etLog.tag, reqTag, params)
            .map { respVo -> respVo.toCEventChannel() }
    }

    /**
     * Sends the caller's url as it is and maps the response to a sub-channel list.
     */
    override fun getCEventSubChannelList(url: String): Flow<List<CEventSubChannelBean>> {
        val reqTag = cEventSubChannelReqTag

        return retrofitApi
            .getCEventSubChannelList(reqTag, url)
            .setupForResponseBody(etLog.tag, reqTag, url)
            .map { respVo -> respVo.toCEventSubChannelList() }
    }

    /**
     * The caller supplies the tag, and the live-list URL from app data is sent without parameters.
     */
    override fun getLiveListFlow(reqTag: String): Flow<LiveListBean> {
        val url = appData.apiList.apiLiveList

        return retrofitApi
            .postLiveListFlow(reqTag, url)
            .setupForResponseBody(etLog.tag, reqTag, url)
            .map { resp -> resp.toLiveList() }
    }

    /**
     * Same 003 endpoint and query as subTabsRx, but results go to the caller's callback instead of
     * being mapped.
     */
    override fun getSubTabs(reqTag: String, compositeCall: CompositeCall, callback: Callback<FrBoBuTing003RespVo>?) {
        val api = appData.apiList.apiFrBobuting003
        val params = FrBoBuTing003QueryVo().build(api)
        retrofitApi
            .getFrBoBuTing003(reqTag, params)
            .attachTo(compositeCall)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * A new Single is built on each access, subscribed on IO and observed on the main thread. Tabs
     * that toSubcategory cannot convert are dropped by mapNotNull.
     */
    override val subTabsRx: Single<List<SubcategoryBean>>
        get() {
        val api = appData.apiList.apiFrBobuting003
        val params = FrBoBuTing003QueryVo().build(api)
        val reqTag = subTabsReqTag

        return retrofitApi
            .getFrBoBuTing003Rx(reqTag, params)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { bean -> bean.tabs?.mapNotNull { item -> item.toSubcategory() } }
    }

    /**
     * The tag includes subId, so 42 gives "get_sub_tabs_42". Unlike the other two 003 calls, this
     * one sends the bare endpoint URL without FrBoBuTing003QueryVo, and it emits only the tab
     * chosen by findSubcategory.
     */
    override fun getSubTabsFlow(subId: Long): Flow<SubcategoryBean> {
        val api = appData.apiList.apiFrBobuting003
        val reqTag = "get_sub_tabs_$subId"

        return retrofitApi
            .getFrBoBuTing003Flow(reqTag, api)
            .setupForResponseBody(etLog.tag, reqTag, api)
            .map { respVo -> findSubcategory(subId, respVo.tabs) }
    }
}
