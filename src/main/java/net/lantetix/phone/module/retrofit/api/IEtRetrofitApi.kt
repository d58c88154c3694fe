/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to one request, and
 * the caller supplies the full address through @Url and a tag through the `req_tag` header. The
 * return type chooses how the call runs: RetrofitCall, RetrofitCallRx around an RxJava Single, a
 * coroutine Flow of Response, or a plain Single. The Retrofit instance that builds this interface
 * therefore needs a call adapter for each of those forms and a converter for every request and
 * response type named here. Most calls send only headers, some send a JSON @Body, one adds a query
 * map, two are multipart uploads and one is a HEAD probe.
 */
package net.lantetix.phone.module.retrofit.api

import com.google.gson.JsonElement

import io.reactivex.Single

import kotlin.Unit

import kotlinx.coroutines.flow.Flow

import net.lantetix.phone.app.model.data.requestvo.AdListReqVo
import net.lantetix.phone.app.model.data.requestvo.ConfigReqVo
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.data.requestvo.FrCommon001ReqVo
import net.lantetix.phone.app.model.data.requestvo.GetReactionsReqVo
import net.lantetix.phone.app.model.data.requestvo.LogGa4EventReqVo
import net.lantetix.phone.app.model.data.requestvo.LogGa4ScreenReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXChangePasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXDeleteBookmarksReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetBookmarksReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInvitedListReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordByEmailReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordPhoneVerifiedReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostPhoneVerificationForOldMemberReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostRegisterReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPutInvitationCodeReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateNewsChannelSubscriptionReqVo
import net.lantetix.phone.app.model.data.requestvo.NewsContentReqVo
import net.lantetix.phone.app.model.data.requestvo.OtpBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.OtpVerificationReqVo
import net.lantetix.phone.app.model.data.requestvo.PointPostMultipleRewardsReqVo
import net.lantetix.phone.app.model.data.requestvo.PointPostRewardReqVo
import net.lantetix.phone.app.model.data.requestvo.PointRedeemItemListReqVo
import net.lantetix.phone.app.model.data.requestvo.ReactionVoteReqVo
import net.lantetix.phone.app.model.data.requestvo.RedeemVoucherReqVo
import net.lantetix.phone.app.model.data.responsevo.AdListRespVo
import net.lantetix.phone.app.model.data.responsevo.AdVideoInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.AdVideoRespVo
import net.lantetix.phone.app.model.data.responsevo.ApiListRespVo
import net.lantetix.phone.app.model.data.responsevo.AppConfigRespVo
import net.lantetix.phone.app.model.data.responsevo.BenefitSectionRespVo
import net.lantetix.phone.app.model.data.responsevo.BoBuTing009RespVo
import net.lantetix.phone.app.model.data.responsevo.CEventChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.CEventSubChannelListRespVo
import net.lantetix.phone.app.model.data.responsevo.CEventTabRespVo
import net.lantetix.phone.app.model.data.responsevo.ChannelMemberXBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.ChatMsgSayRespVo
import net.lantetix.phone.app.model.data.responsevo.CoverageNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.DailyHoroscopeRespVo
import net.lantetix.phone.app.model.data.responsevo.DongsenRespVo
import net.lantetix.phone.app.model.data.responsevo.EditorsChoiceRespVo
import net.lantetix.phone.app.model.data.responsevo.FbCommentCountRespVo
import net.lantetix.phone.app.model.data.responsevo.FbCommentTokenRespVo
import net.lantetix.phone.app.model.data.responsevo.FeatureTutorialRespVo
import net.lantetix.phone.app.model.data.responsevo.LorreFenListRespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing004RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.FrCommon001RespVo
import net.lantetix.phone.app.model.data.responsevo.GeoCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.GetBlinkFeedNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.GetInvoiceInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.HolaThumbnailInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.HoroscopeEntryRespVo
import net.lantetix.phone.app.model.data.responsevo.InvoiceResourcesRespVo
import net.lantetix.phone.app.model.data.responsevo.IsLiveRespVo
import net.lantetix.phone.app.model.data.responsevo.LeaderboardBannerRespVo
import net.lantetix.phone.app.model.data.responsevo.LiveListRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberCenterCampaignRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberCenterShortcutRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberRealTimeRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXAddBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXChannelSubscriptionRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXChatRoomKeyRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXDailyRewardRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXExtendKeyRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXGetInvitedListRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXLoginRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXProfileUploadRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXRegisterRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXTempCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.MenuRespVo
import net.lantetix.phone.app.model.data.responsevo.MonthlyHoroscopeRespVo
import net.lantetix.phone.app.model.data.responsevo.NaviWebRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsContentRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsFocusRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsMemberXBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsPluginsRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo
import net.lantetix.phone.app.model.data.responsevo.PodcastChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.PointInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.PointItemListRespVo
import net.lantetix.phone.app.model.data.responsevo.PointMultipleRewardsRespVo
import net.lantetix.phone.app.model.data.responsevo.PointRedeemItemListRespVo
import net.lantetix.phone.app.model.data.responsevo.PointRewardRespVo
import net.lantetix.phone.app.model.data.responsevo.PointTaskListRespVo
import net.lantetix.phone.app.model.data.responsevo.PointUserTasksRespVo
import net.lantetix.phone.app.model.data.responsevo.PreRollConfigRespVo
import net.lantetix.phone.app.model.data.responsevo.PrimaryAdRespVo
import net.lantetix.phone.app.model.data.responsevo.ProgramInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.ProgramInterestRespVo
import net.lantetix.phone.app.model.data.responsevo.ProgramMemberXBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.ProgramRespVo
import net.lantetix.phone.app.model.data.responsevo.ReactionCountRespVo
import net.lantetix.phone.app.model.data.responsevo.ReactionRespVo
import net.lantetix.phone.app.model.data.responsevo.RealTimeRespVo
import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.RedeemVoucherRespVo
import net.lantetix.phone.app.model.data.responsevo.RegPushRespVo
import net.lantetix.phone.app.model.data.responsevo.RegionCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.RelatedVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchTaggedVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.SubChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMessageRespVo
import net.lantetix.phone.app.model.data.responsevo.TarotEntryRespVo
import net.lantetix.phone.app.model.data.responsevo.TarotResultRespVo
import net.lantetix.phone.app.model.data.responsevo.VideoFeaturedBannerRespVo
import net.lantetix.phone.app.model.data.responsevo.VideoMemberXBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.WeatherRespVo
import net.lantetix.phone.app.model.data.responsevo.WeeklyHoroscopeRespVo
import net.lantetix.phone.module.retrofit.RetrofitCall
import net.lantetix.phone.module.retrofit.RetrofitCallRx

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit.create on this interface also implements everything inherited from ICommentRetrofitApi,
 * so one proxy serves both. Retrofit checks a method's annotations when that method is first
 * called, unless the builder validates eagerly. A bad signature added here therefore fails at its
 * first call, not at startup.
 */
interface IEtRetrofitApi : ICommentRetrofitApi {

    /**
     * These constants are compile-time values, inlined wherever callers use them. Changing one
     * means rebuilding every caller that reads it.
     */
    companion object {
        /**
         * This media type string is not applied by any method here. It takes effect only where a
         * caller builds the file part for a multipart upload and parses it into a MediaType.
         */
        const val CONTENT_TYPE_IMAGE_JPEG = "image/jpeg"

        const val PROTOCOL_CONTENT_NAME_JSON = "request"

        const val PROTOCOL_CONTENT_NAME_FILE = "file"
    }

    /**
     * The response is handed back as an unmapped JSON tree. The caller checks each field itself,
     * so a change in the server's shape shows up at the call site rather than as a conversion
     * error.
     */
    @GET
    fun getJsonElementRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<JsonElement>, JsonElement>

    @GET
    fun getRawData(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<ResponseBody>

    /**
     * This is the same raw GET as getRawData. Because the item is a Response, the collector can
     * read the status code and the error body as well as the buffered payload.
     */
    @GET
    fun getRawDataFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<ResponseBody>>

    /**
     * This Rx twin of getRawData delivers the same fully buffered body.
     */
    @GET
    fun getRawDataRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<ResponseBody>, ResponseBody>

    @GET
    fun getApiList(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @QueryMap queries: Map<String, String>
    ): RetrofitCall<ApiListRespVo>

    /**
     * This Rx form takes the same url and query-map rules as getApiList.
     */
    @GET
    fun getApiListRx(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @QueryMap queries: Map<String, String>
    ): RetrofitCallRx<Single<ApiListRespVo>, ApiListRespVo>

    /**
     * The body must be a top-level JSON array; each element becomes one MenuRespVo.
     */
    @GET
    fun getMenuList(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<List<MenuRespVo>>, List<MenuRespVo>>

    /**
     * This is a plain GET that returns RegPushRespVo through RetrofitCall.
     */
    @GET
    fun getRegPush(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<RegPushRespVo>

    @POST
    fun postLiveListFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<LiveListRespVo>>

    /**
     * The parsed token arrives wrapped in Response, so status and headers stay readable.
     */
    @GET
    fun getFbCommentTokenFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<FbCommentTokenRespVo>>

    /**
     * This works like the token call above, but the body maps to FbCommentCountRespVo.
     */
    @GET
    fun getFbCommentCountFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<FbCommentCountRespVo>>

    /**
     * The body must be a JSON array of RealTimeRespVo elements.
     */
    @GET
    fun getRealTimeItemRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<List<RealTimeRespVo>>, List<RealTimeRespVo>>

    /**
     * Like getJsonElementRx, this returns an unmapped tree, and each caller decides how to read
     * it.
     */
    @GET
    fun getNewsItemRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<JsonElement>, JsonElement>

    /**
     * The body must be a JSON array of CoverageNewsRespVo elements.
     */
    @GET
    fun getCoverageItemRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<List<CoverageNewsRespVo>>, List<CoverageNewsRespVo>>

    /**
     * This is the Rx form of the news search. getSearchedNews below sends the same GET and returns
     * a Flow.
     */
    @GET
    fun getSearchedNewsRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<SearchNewsRespVo>, SearchNewsRespVo>

    @GET
    fun getSearchedNews(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<SearchNewsRespVo>>

    /**
     * With Void as the body type, Retrofit discards the payload and the delivered body is null.
     * Callers can act only on the status code and headers.
     */
    @GET
    fun getVoidRequest(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<Void>

    /**
     * This Flow form of FrBoBuTing004 shares its request with the RetrofitCall form below. The two
     * differ only in how the result is delivered.
     */
    @GET
    fun getFrBoBuTing004Flow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<FrBoBuTing004RespVo>>

    @GET
    fun getFrBoBuTing004(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<FrBoBuTing004RespVo>

    /**
     * AdListReqVo is serialized by the registered converter as the POST body, and the reply maps
     * to AdListRespVo.
     */
    @POST
    fun postAdListRx(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: AdListReqVo
    ): RetrofitCallRx<Single<AdListRespVo>, AdListRespVo>

    /**
     * This GET returns NewsFocusRespVo wrapped in Response.
     */
    @GET
    fun getNewsWidgetItemFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<NewsFocusRespVo>>

    /**
     * This is the first of three methods for the same FrBoBuTing003 GET. Plain, Rx and Flow forms
     * let callers pick a style without changing the request.
     */
    @GET
    fun getFrBoBuTing003(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<FrBoBuTing003RespVo>

    @GET
    fun getFrBoBuTing003Rx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<FrBoBuTing003RespVo>, FrBoBuTing003RespVo>

    @GET
    fun getFrBoBuTing003Flow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<FrBoBuTing003RespVo>>

    /**
     * This POSTs FrCommon001ReqVo. postFrCommon001Flow further down sends the same body and
     * request as a Flow.
     */
    @POST
    fun postFrCommon001Rx(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: FrCommon001ReqVo
    ): RetrofitCallRx<Single<FrCommon001RespVo>, FrCommon001RespVo>

    /**
     * This is one of three forms of the tagged-video search, all GET with the address passed in.
     */
    @GET
    fun getTaggedVideos(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<SearchTaggedVideosRespVo>

    @GET
    fun getTaggedVideosRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<SearchTaggedVideosRespVo>, SearchTaggedVideosRespVo>

    @GET
    fun getTaggedVideosFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<SearchTaggedVideosRespVo>>

    /**
     * Search results map to SearchVideosRespVo. The Rx form follows.
     */
    @GET
    fun getSearchedVideos(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<SearchVideosRespVo>>

    @GET
    fun getSearchedVideosRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<SearchVideosRespVo>, SearchVideosRespVo>

    /**
     * The body must be a JSON array of banners.
     */
    @GET
    fun getVideoFeaturedBannerList(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<VideoFeaturedBannerRespVo>>>

    /**
     * The reply maps to CEventSubChannelListRespVo inside Response.
     */
    @GET
    fun getCEventSubChannelList(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<CEventSubChannelListRespVo>>

    /**
     * This geocoding GET returns GeoCodeRespVo through RetrofitCallRx.
     */
    @GET
    fun getGeocodeRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<GeoCodeRespVo>, GeoCodeRespVo>

    /**
     * The body must be a JSON array of RegionCodeRespVo.
     */
    @GET
    fun getRegionCode(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<List<RegionCodeRespVo>>, List<RegionCodeRespVo>>

    /**
     * The body must be a top-level JSON object. Each key maps to an array of daily weather
     * entries; for example {"k":[{..},{..}]} yields a map with one key holding two
     * DailyWeatherRespVo.
     */
    @GET
    fun getWeatherItemRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<Map<String, List<WeatherRespVo.DailyWeatherRespVo>>>, Map<String, List<WeatherRespVo.DailyWeatherRespVo>>>

    /**
     * This weather channel reply uses the same TabMenuRespVo type as the tab menu calls further
     * down.
     */
    @GET
    fun getWeatherChannelRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<TabMenuRespVo>, TabMenuRespVo>

    /**
     * This GET returns IsLiveRespVo through RetrofitCall.
     */
    @GET
    fun getIsLive(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<IsLiveRespVo>

    /**
     * This GET returns HolaThumbnailInfoRespVo through RetrofitCall.
     */
    @GET
    fun getHolaThumbInfo(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<HolaThumbnailInfoRespVo>

    /**
     * This method and the tarot and horoscope calls that follow return a plain Single of the body.
     * With Retrofit's RxJava adapter, a non-2xx status fails the Single with HttpException instead
     * of emitting a value.
     */
    @GET
    fun getTarotEntryRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Single<TarotEntryRespVo>

    /**
     * The body must be a JSON array of strings, delivered as a Kotlin Array.
     */
    @GET
    fun getTarotQuestionRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Single<Array<String>>

    /**
     * The body must be a JSON array of TarotResultRespVo.
     */
    @GET
    fun getTarotResultRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Single<List<TarotResultRespVo>>

    /**
     * The body must be a JSON array of daily entries. The weekly and monthly calls below follow
     * the same pattern with their own element types.
     */
    @GET
    fun getDailyHoroscopeRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Single<List<DailyHoroscopeRespVo>>

    @GET
    fun getWeeklyHoroscopeRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Single<List<WeeklyHoroscopeRespVo>>

    @GET
    fun getMonthlyHoroscopeRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Single<List<MonthlyHoroscopeRespVo>>

    /**
     * This plain Single of HoroscopeEntryRespVo errors on a non-2xx status.
     */
    @GET
    fun getHoroscopeEntryRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Single<HoroscopeEntryRespVo>

    /**
     * This returns a single MenuRespVo object, not the list that getMenuList parses.
     */
    @GET
    fun getNewsNaviWeb(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<MenuRespVo>>

    /**
     * This GET returns PreRollConfigRespVo through RetrofitCallRx.
     */
    @GET
    fun getPreRollConfig(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<PreRollConfigRespVo>, PreRollConfigRespVo>

    /**
     * This GET returns GetBlinkFeedNewsRespVo through RetrofitCall.
     */
    @GET
    fun getBlinkFeedNews(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<GetBlinkFeedNewsRespVo>

    /**
     * This GET returns FeatureTutorialRespVo wrapped in Response.
     */
    @GET
    fun getFeatureTutorialsFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<FeatureTutorialRespVo>>

    /**
     * As a plain Single, this errors with HttpException on a non-2xx status.
     */
    @GET
    fun getInvoiceInfo(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Single<GetInvoiceInfoRespVo>

    /**
     * The body must be a JSON array of strings. getSearchPopularKeywords below has the same shape.
     */
    @GET
    fun getSearchAutocomplete(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<String>>>

    @GET
    fun getSearchPopularKeywords(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<String>>>

    /**
     * Each entry of `header` is added as a request header next to `req_tag`, and a null key or
     * value throws when the request is built. The Single emits the Response even for error
     * statuses, so callers must check isSuccessful before reading the body.
     */
    @GET
    fun getRecommendNews(
        @Header("req_tag") requestTag: String,
        @HeaderMap header: Map<String, String>,
        @Url url: String
    ): Single<Response<RecNewsRespVo>>

    /**
     * Retrofit accepts HEAD only with a Void body type, so the server's reply is judged by status
     * code and headers alone. It takes the same header map as getRecommendNews.
     */
    @HEAD
    fun getRecommendNewsEntry(
        @Header("req_tag") requestTag: String,
        @HeaderMap header: Map<String, String>,
        @Url url: String
    ): Single<Response<Void>>

    /**
     * This GET returns CEventChannelRespVo wrapped in Response.
     */
    @GET
    fun getCEventChannel(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<CEventChannelRespVo>>

    /**
     * The body must be a JSON array of CEventTabRespVo.
     */
    @GET
    fun getCEventTabList(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<List<CEventTabRespVo>>>

    /**
     * This GET returns PointItemListRespVo through RetrofitCallRx.
     */
    @GET
    fun getPointItemList(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<PointItemListRespVo>, PointItemListRespVo>

    /**
     * Despite its name, this sends a POST carrying PointRedeemItemListReqVo. Retrofit reads the
     * full generic return type, so the converter sees MemberXBaseInfoRespVo with
     * PointRedeemItemListRespVo as its payload type.
     */
    @POST
    fun getRedeemItemCount(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: PointRedeemItemListReqVo
    ): Single<MemberXBaseInfoRespVo<PointRedeemItemListRespVo>>

    /**
     * This GET returns PointTaskListRespVo through RetrofitCallRx.
     */
    @GET
    fun getPointTaskList(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<PointTaskListRespVo>, PointTaskListRespVo>

    /**
     * This GET returns BenefitSectionRespVo wrapped in Response.
     */
    @GET
    fun getPointBenefitSection(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<BenefitSectionRespVo>>

    /**
     * The body must be a JSON array of shortcut entries.
     */
    @GET
    fun getMemberCenterShortcutButtons(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<MemberCenterShortcutRespVo>>>

    /**
     * This GET returns MemberCenterCampaignRespVo wrapped in Response.
     */
    @GET
    fun getMemberCenterCampaignSection(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<MemberCenterCampaignRespVo>>

    /**
     * This returns a single NaviWebRespVo, while the extra call below parses an array of
     * NewsPluginsRespVo.NaviWeb.
     */
    @GET
    fun getMemberCenterNaviWeb(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<NaviWebRespVo>>

    @GET
    fun getMemberCenterExtraNaviWeb(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<NewsPluginsRespVo.NaviWeb>>>

    /**
     * This GET returns InvoiceResourcesRespVo wrapped in Response.
     */
    @GET
    fun getInvoiceResources(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<InvoiceResourcesRespVo>>

    /**
     * This is the Flow counterpart of the list shape getMenuList parses.
     */
    @GET
    fun getFansMenuListFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<MenuRespVo>>>

    /**
     * As a plain Single, this errors on a non-2xx status.
     */
    @GET
    fun getTabMessage(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Single<TabMessageRespVo>

    /**
     * The same TabMenuRespVo is available as a Flow here and as a plain Single below.
     */
    @GET
    fun getTabMenuFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<TabMenuRespVo>>

    @GET
    fun getTabMenuRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Single<TabMenuRespVo>

    /**
     * This method and the member and point calls after it POST a request object and parse a
     * MemberXBaseInfoRespVo envelope. Retrofit passes the envelope's generic payload type, here a
     * list of PointUserTasksRespVo, to the converter.
     */
    @POST
    fun postPointUserTasks(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<List<PointUserTasksRespVo>>>, MemberXBaseInfoRespVo<List<PointUserTasksRespVo>>>

    /**
     * The envelope's payload is PointInfoRespVo.
     */
    @POST
    fun postPointInfo(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<PointInfoRespVo>>, MemberXBaseInfoRespVo<PointInfoRespVo>>

    /**
     * PointPostRewardReqVo describes the reward, and the envelope's payload is PointRewardRespVo.
     */
    @POST
    fun postPointReward(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: PointPostRewardReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<PointRewardRespVo>>, MemberXBaseInfoRespVo<PointRewardRespVo>>

    /**
     * Unlike its neighbours, this returns a plain Single, so a non-2xx status fails it with
     * HttpException.
     */
    @POST
    fun postPointMultipleRewards(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: PointPostMultipleRewardsReqVo
    ): Single<MemberXBaseInfoRespVo<PointMultipleRewardsRespVo>>

    /**
     * MemberXPostLoginReqVo is sent, and the envelope's payload is MemberXLoginRespVo.
     */
    @POST
    fun postMemberLogin(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXPostLoginReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXLoginRespVo>>, MemberXBaseInfoRespVo<MemberXLoginRespVo>>

    /**
     * This sends the shared MemberXGetInfoBaseReqVo body and reads MemberXExtendKeyRespVo from the
     * envelope.
     */
    @POST
    fun postMemberKeyExtend(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXExtendKeyRespVo>>, MemberXBaseInfoRespVo<MemberXExtendKeyRespVo>>

    /**
     * This uses the same body type as the key extension, with MemberXInfoRespVo as the payload.
     */
    @POST
    fun postMemberInfo(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXInfoRespVo>>, MemberXBaseInfoRespVo<MemberXInfoRespVo>>

    /**
     * This uses the same body type again, with MemberXTempCodeRespVo as the payload.
     */
    @POST
    fun postMemberTempCode(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXTempCodeRespVo>>, MemberXBaseInfoRespVo<MemberXTempCodeRespVo>>

    /**
     * MemberXPostRegisterReqVo is sent, and the envelope's payload is MemberXRegisterRespVo.
     */
    @POST
    fun postMemberRegister(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXPostRegisterReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXRegisterRespVo>>, MemberXBaseInfoRespVo<MemberXRegisterRespVo>>

    /**
     * This JSON-body overload shares its Kotlin name with the multipart postMemberUpdateInfo
     * further down. Kotlin picks between them by argument types, and Retrofit parses each as a
     * separate method.
     */
    @POST
    fun postMemberUpdateInfo(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXUpdateInfoReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>

    /**
     * This and the two following bookmark queries all send MemberXGetBookmarksReqVo. They differ
     * only in the payload type inside the envelope.
     */
    @POST
    fun postMemberVideoBookmarks(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXGetBookmarksReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<VideoMemberXBookmarkRespVo>>, MemberXBaseInfoRespVo<VideoMemberXBookmarkRespVo>>

    /**
     * This Flow form returns ProgramMemberXBookmarkRespVo in the envelope.
     */
    @POST
    fun postMemberProgramBookmarksFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXGetBookmarksReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<ProgramMemberXBookmarkRespVo>>>

    /**
     * This returns news bookmarks in the envelope through RetrofitCallRx.
     */
    @POST
    fun postMemberNewsBookmarks(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXGetBookmarksReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<NewsMemberXBookmarkRespVo>>, MemberXBaseInfoRespVo<NewsMemberXBookmarkRespVo>>

    /**
     * This returns channel bookmarks in the envelope through RetrofitCallRx.
     */
    @POST
    fun postMemberSubcategoryBookmarks(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXGetBookmarksReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<ChannelMemberXBookmarkRespVo>>, MemberXBaseInfoRespVo<ChannelMemberXBookmarkRespVo>>

    /**
     * Deletion replies with the bare MemberXBaseRespVo, which has no payload. The Flow twin below
     * sends the same body.
     */
    @POST
    fun postMemberDeleteBookmarks(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXDeleteBookmarksReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>

    @POST
    fun postMemberDeleteBookmarksFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXDeleteBookmarksReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    /**
     * The bookmark item type is Any here and for the program bookmark below, so the converter gets
     * no fixed shape for the item. What ends up in the JSON depends on how that converter handles
     * the runtime value.
     */
    @POST
    fun postMemberAddSubcategoryBookmark(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXAddBookmarkReqVo<Any>
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>>, MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>>

    @POST
    fun postMemberAddProgramBookmark(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXAddBookmarkReqVo<Any>
    ): Flow<Response<MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>>>

    /**
     * The item type is fixed to MemberXAddBookmarkReqVo.News, while the video call below uses the
     * Video type.
     */
    @POST
    fun postMemberAddNewsBookmark(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXAddBookmarkReqVo<MemberXAddBookmarkReqVo.News>
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>>, MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>>

    @POST
    fun postMemberAddVideoBookmark(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXAddBookmarkReqVo<MemberXAddBookmarkReqVo.Video>
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>>, MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>>

    /**
     * This batch uploads news bookmarks, each item typed as MemberXBatchAddBookmarksReqVo.News,
     * and the reply carries no payload.
     */
    @POST
    fun postMemberBatchUploadNewsBookmarks(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXBatchAddBookmarksReqVo<MemberXBatchAddBookmarksReqVo.Data<MemberXBatchAddBookmarksReqVo.News>>
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>

    /**
     * The batch data is typed Any?, so the item shape is not fixed by this signature.
     */
    @POST
    fun postMemberBatchUploadSubcategoryBookmarks(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXBatchAddBookmarksReqVo<MemberXBatchAddBookmarksReqVo.Data<Any?>>
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>

    /**
     * This batch uploads video bookmarks, each item typed as MemberXBatchAddBookmarksReqVo.Video.
     */
    @POST
    fun postMemberBatchUploadVideoBookmarks(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXBatchAddBookmarksReqVo<MemberXBatchAddBookmarksReqVo.Data<MemberXBatchAddBookmarksReqVo.Video>>
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>

    /**
     * Unlike the other batch uploads, this one returns an envelope whose payload is a list of
     * strings, delivered through Flow.
     */
    @POST
    fun postMemberBatchUploadProgramBookmarks(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXBatchAddBookmarksReqVo<MemberXBatchAddBookmarksReqVo.Data<Any>>
    ): Flow<Response<MemberXBaseInfoRespVo<List<String>>>>

    /**
     * This and the password and OTP calls below POST their own request objects. Calls answering
     * with MemberXBaseRespVo carry no payload.
     */
    @POST
    fun postMemberForgetPassword(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXPostForgetPasswordReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>

    /**
     * This sends MemberXPostForgetPasswordByEmailReqVo and expects a reply with no payload.
     */
    @POST
    fun postMemberForgetPasswordByEmail(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXPostForgetPasswordByEmailReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>

    /**
     * OtpBaseReqVo is sent, and the envelope's payload is OtpRespVo. postOtpForForgetPassword
     * below takes the same body and reply types.
     */
    @POST
    fun postOtpForRegisterAndLogin(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: OtpBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<OtpRespVo>>, MemberXBaseInfoRespVo<OtpRespVo>>

    /**
     * OtpVerificationReqVo is sent, and the envelope's payload is OtpVerificationRespVo.
     */
    @POST
    fun postOtpVerification(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: OtpVerificationReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<OtpVerificationRespVo>>, MemberXBaseInfoRespVo<OtpVerificationRespVo>>

    /**
     * This sends MemberXChangePasswordReqVo and expects a reply with no payload.
     */
    @POST
    fun postMemberChangePassword(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXChangePasswordReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>

    /**
     * This sends MemberXPostForgetPasswordPhoneVerifiedReqVo and expects a reply with no payload.
     */
    @POST
    fun postMemberForgetPasswordPhoneVerified(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXPostForgetPasswordPhoneVerifiedReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>

    @POST
    fun postOtpForForgetPassword(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: OtpBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<OtpRespVo>>, MemberXBaseInfoRespVo<OtpRespVo>>

    /**
     * This sends MemberXPostPhoneVerificationForOldMemberReqVo and expects a reply with no
     * payload.
     */
    @POST
    fun postMemberPhoneVerificationForOldMember(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXPostPhoneVerificationForOldMemberReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>

    /**
     * This Rx form of FrBoBuTing005 has a Flow twin directly below.
     */
    @GET
    fun getFrBoBuTing005Rx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<FrBoBuTing005RespVo>, FrBoBuTing005RespVo>

    @GET
    fun getFrBoBuTing005Flow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<FrBoBuTing005RespVo>>

    /**
     * The body must be a JSON array of ProgramRespVo.
     */
    @GET
    fun getProgramList(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<ProgramRespVo>>>

    /**
     * This GET returns ProgramInfoRespVo wrapped in Response.
     */
    @GET
    fun getProgramInfo(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<ProgramInfoRespVo>>

    /**
     * The body must be a JSON array of ProgramInterestRespVo.
     */
    @GET
    fun getInterestList(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<ProgramInterestRespVo>>>

    /**
     * The envelope's payload is MemberXDailyRewardRespVo, read through a Flow of Response.
     */
    @POST
    fun postDailyLoginReward(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXGetInfoBaseReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<MemberXDailyRewardRespVo>>>

    /**
     * The envelope's payload type is Unit, so callers act on the envelope and status, not on a
     * returned value.
     */
    @POST
    fun postPutMemberInvitationCode(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXPutInvitationCodeReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<Unit>>>

    /**
     * The request object is converted by the registered converter and sent as the part named
     * "request". A null `file` makes Retrofit skip that part, so the upload then carries only the
     * JSON part. The file part's name comes from the MultipartBody.Part itself.
     */
    @Multipart
    @POST
    fun postMemberProfileImageUpload(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Part("request") request: MemberXGetInfoBaseReqVo,
        @Part file: MultipartBody.Part?
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXProfileUploadRespVo>>, MemberXBaseInfoRespVo<MemberXProfileUploadRespVo>>

    /**
     * This is the multipart overload: the update object goes out as the "request" part with an
     * optional file part. A null file is left out, the same as in the profile image upload.
     */
    @Multipart
    @POST
    fun postMemberUpdateInfo(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Part("request") body: MemberXUpdateInfoReqVo,
        @Part file: MultipartBody.Part?
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>

    /**
     * This GET returns NewsPluginsRespVo through RetrofitCallRx.
     */
    @GET
    fun getNewsFocusPluginsRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<NewsPluginsRespVo>, NewsPluginsRespVo>

    /**
     * The body must be a JSON array of SubChannelRespVo.
     */
    @GET
    fun getNewsFocusSubChannelRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<List<SubChannelRespVo>>, List<SubChannelRespVo>>

    /**
     * ConfigReqVo is POSTed, and the reply maps to AppConfigRespVo.
     */
    @POST
    fun postAppConfigRx(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: ConfigReqVo
    ): RetrofitCallRx<Single<AppConfigRespVo>, AppConfigRespVo>

    /**
     * With Void as the body type, the reply body is discarded and the caller sees only status and
     * headers.
     */
    @POST
    fun postDmp(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: DmpReqVo
    ): RetrofitCall<Void>

    /**
     * Both GA4 logging calls type the reply as Unit, so collectors rely on the Response status.
     */
    @POST
    fun postLogGa4Screen(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: LogGa4ScreenReqVo
    ): Flow<Response<Unit>>

    /**
     * This POSTs a LogGa4EventReqVo with the same Unit reply as the screen log.
     */
    @POST
    fun postLogGa4Event(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: LogGa4EventReqVo
    ): Flow<Response<Unit>>

    /**
     * This Flow twin of postFrCommon001Rx sends the same body type.
     */
    @POST
    fun postFrCommon001Flow(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: FrCommon001ReqVo
    ): Flow<Response<FrCommon001RespVo>>

    /**
     * The method name says FrBoBuTing009, but the response type is BoBuTing009RespVo.
     */
    @GET
    fun getFrBoBuTing009Rx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<BoBuTing009RespVo>, BoBuTing009RespVo>

    /**
     * As a plain Single, a non-2xx status fails it. The body must be a JSON array.
     */
    @GET
    fun getMemberRealTime(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Single<List<MemberRealTimeRespVo>>

    /**
     * This GET returns EditorsChoiceRespVo wrapped in Response.
     */
    @GET
    fun getEditorsChoiceList(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<EditorsChoiceRespVo>>

    /**
     * The body must be a JSON array of LeaderboardBannerRespVo.
     */
    @GET
    fun getLeaderboardBanner(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<LeaderboardBannerRespVo>>>

    /**
     * This GET returns DongsenRespVo wrapped in Response.
     */
    @GET
    fun getDongsenCompanyList(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<DongsenRespVo>>

    /**
     * This plain Single errors on a non-2xx status; the Flow twin below exposes the Response
     * instead.
     */
    @GET
    fun getRelatedVideosRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Single<RelatedVideosRespVo>

    @GET
    fun getRelatedVideosFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<RelatedVideosRespVo>>

    /**
     * This GET returns LorreFenListRespVo wrapped in Response.
     */
    @GET
    fun getFollowingList(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<LorreFenListRespVo>>

    /**
     * The body must be a JSON array of ChatMsgSayRespVo.
     */
    @GET
    fun getChatroomMessageList(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<ChatMsgSayRespVo>>>

    /**
     * This GET returns PrimaryAdRespVo through RetrofitCallRx.
     */
    @GET
    fun getPrimaryAdRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<PrimaryAdRespVo>, PrimaryAdRespVo>

    /**
     * This GET returns AdVideoRespVo; the next call returns AdVideoInfoRespVo, both wrapped in
     * Response.
     */
    @GET
    fun getVideoAdFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<AdVideoRespVo>>

    @GET
    fun getVideoAdInfoFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<AdVideoInfoRespVo>>

    /**
     * This GET returns PodcastChannelRespVo wrapped in Response.
     */
    @GET
    fun getPodcastChannel(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<PodcastChannelRespVo>>

    /**
     * This POSTs a NewsContentReqVo, and the Rx twin below sends the same body.
     */
    @POST
    fun postNewsContentFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: NewsContentReqVo
    ): Flow<Response<NewsContentRespVo>>

    @POST
    fun postNewsContentRx(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: NewsContentReqVo
    ): RetrofitCallRx<Single<NewsContentRespVo>, NewsContentRespVo>

    /**
     * RedeemVoucherReqVo is sent, and the envelope's payload is RedeemVoucherRespVo.
     */
    @POST
    fun postRedeemVoucher(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: RedeemVoucherReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<RedeemVoucherRespVo>>>

    /**
     * The envelope's payload is a list of reaction counts; the request body is GetReactionsReqVo.
     */
    @POST
    fun postNewsReactions(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: GetReactionsReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<List<ReactionCountRespVo>>>>

    /**
     * The body must be a JSON array of ReactionRespVo.
     */
    @GET
    fun getReactionList(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<List<ReactionRespVo>>>

    /**
     * The vote reply is the payload-free MemberXBaseRespVo.
     */
    @POST
    fun postReactionVote(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: ReactionVoteReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    /**
     * MemberXGetInvitedListReqVo is sent, and the envelope's payload is
     * MemberXGetInvitedListRespVo.
     */
    @POST
    fun postMemberGetInvitedList(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXGetInvitedListReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<MemberXGetInvitedListRespVo>>>

    /**
     * This GET returns GetPushChannelRespVo wrapped in Response.
     */
    @GET
    fun getPushChannelsFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<GetPushChannelRespVo>>

    /**
     * This reads subscription state with the shared member body. The update call below sends
     * MemberXUpdateNewsChannelSubscriptionReqVo instead.
     */
    @POST
    fun postMemberChannelSubscriptionState(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXChannelSubscriptionRespVo>>, MemberXBaseInfoRespVo<MemberXChannelSubscriptionRespVo>>

    @POST
    fun postMemberChannelSubscriptionUpdate(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXUpdateNewsChannelSubscriptionReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>

    /**
     * This sends the shared member body, and the envelope's payload is MemberXChatRoomKeyRespVo.
     */
    @POST
    fun postMemberChatroomKey(
        @Header("req_tag") requestTag: String,
        @Url url: String,
        @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXChatRoomKeyRespVo>>, MemberXBaseInfoRespVo<MemberXChatRoomKeyRespVo>>

    /**
     * This sends the shared member body, and the reply carries no payload.
     */
    @POST
    fun postMemberLogout(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo>, MemberXBaseRespVo>
}
