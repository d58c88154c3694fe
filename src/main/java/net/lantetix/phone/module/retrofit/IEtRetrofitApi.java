package net.lantetix.phone.module.retrofit;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lantetix.phone.app.model.data.requestvo.AdListReqVo;
import net.lantetix.phone.app.model.data.requestvo.ConfigReqVo;
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo;
import net.lantetix.phone.app.model.data.requestvo.FrCommon001ReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXChangePasswordReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXDeleteBookmarksReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXGetBookmarksReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordByEmailReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordPhoneVerifiedReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXPostPhoneVerificationForOldMemberReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXPostRegisterReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateBookmarkReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo;
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateNewsChannelSubscriptionReqVo;
import net.lantetix.phone.app.model.data.requestvo.NEVoteRecordReqVo;
import net.lantetix.phone.app.model.data.requestvo.NEVoteResultReqVo;
import net.lantetix.phone.app.model.data.requestvo.NewsContentReqVo;
import net.lantetix.phone.app.model.data.requestvo.OtpBaseReqVo;
import net.lantetix.phone.app.model.data.requestvo.OtpVerificationReqVo;
import net.lantetix.phone.app.model.data.requestvo.PhotoReqVo;
import net.lantetix.phone.app.model.data.responsevo.AdListRespVo;
import net.lantetix.phone.app.model.data.responsevo.AlbumRespVo;
import net.lantetix.phone.app.model.data.responsevo.ApiListRespVo;
import net.lantetix.phone.app.model.data.responsevo.AppConfigRespVo;
import net.lantetix.phone.app.model.data.responsevo.BeaconCampaignRespVo;
import net.lantetix.phone.app.model.data.responsevo.BoBuTing009RespVo;
import net.lantetix.phone.app.model.data.responsevo.ChannelMemberXBookmarkRespVo;
import net.lantetix.phone.app.model.data.responsevo.CoverageRespVo;
import net.lantetix.phone.app.model.data.responsevo.FbCommentCountRespVo;
import net.lantetix.phone.app.model.data.responsevo.FeatureTutorialRespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing001RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing002RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing004RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing007RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing008RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrCommon001RespVo;
import net.lantetix.phone.app.model.data.responsevo.GeoCodeRespVo;
import net.lantetix.phone.app.model.data.responsevo.GetBlinkFeedNewsRespVo;
import net.lantetix.phone.app.model.data.responsevo.GetInvoiceInfoRespVo;
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo;
import net.lantetix.phone.app.model.data.responsevo.HolaThumbnailInfoRespVo;
import net.lantetix.phone.app.model.data.responsevo.InvoiceResourcesRespVo;
import net.lantetix.phone.app.model.data.responsevo.IsLiveRespVo;
import net.lantetix.phone.app.model.data.responsevo.LiveListRespVo;
import net.lantetix.phone.app.model.data.responsevo.LiveNewsRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXAddBookmarkRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXChannelSubscriptionRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXChatRoomKeyRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXExtendKeyRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXInfoRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXLoginRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXProfileUploadRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXRegisterRespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXTempCodeRespVo;
import net.lantetix.phone.app.model.data.responsevo.MenuRespVo;
import net.lantetix.phone.app.model.data.responsevo.NEChannelRespVo;
import net.lantetix.phone.app.model.data.responsevo.NEInfoRespVo;
import net.lantetix.phone.app.model.data.responsevo.NELiveInfoRespVo;
import net.lantetix.phone.app.model.data.responsevo.NEParticipantListRespVo;
import net.lantetix.phone.app.model.data.responsevo.NEParticipantRespVo;
import net.lantetix.phone.app.model.data.responsevo.NEPhotosRespVo;
import net.lantetix.phone.app.model.data.responsevo.NEVideoInfoRespVo;
import net.lantetix.phone.app.model.data.responsevo.NEVideosRespVo;
import net.lantetix.phone.app.model.data.responsevo.NEVoteRecordRespVo;
import net.lantetix.phone.app.model.data.responsevo.NEVoteResultRespVo;
import net.lantetix.phone.app.model.data.responsevo.NewsContentRespVo;
import net.lantetix.phone.app.model.data.responsevo.NewsMemberXBookmarkRespVo;
import net.lantetix.phone.app.model.data.responsevo.OtpRespVo;
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo;
import net.lantetix.phone.app.model.data.responsevo.PhotosRespVo;
import net.lantetix.phone.app.model.data.responsevo.PreRollConfigRespVo;
import net.lantetix.phone.app.model.data.responsevo.PrimaryAdRespVo;
import net.lantetix.phone.app.model.data.responsevo.RealTimeRespVo;
import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo;
import net.lantetix.phone.app.model.data.responsevo.RegPushRespVo;
import net.lantetix.phone.app.model.data.responsevo.RegionCodeRespVo;
import net.lantetix.phone.app.model.data.responsevo.SearchAlbumsRespVo;
import net.lantetix.phone.app.model.data.responsevo.SearchNewsRespVo;
import net.lantetix.phone.app.model.data.responsevo.SearchTaggedVideosRespVo;
import net.lantetix.phone.app.model.data.responsevo.SearchVideosRespVo;
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo;
import net.lantetix.phone.app.model.data.responsevo.VideoMemberXBookmarkRespVo;
import net.lantetix.phone.app.model.data.responsevo.WeatherRespVo;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * RetroFit Web API Interface {@link retrofit2.Retrofit}
 *
 */
@SuppressWarnings({"unused", "SameParameterValue"})
public interface IEtRetrofitApi {
  /**
   * 取得Json格式的ApiList，透過Rx介面
   *
   * @param url   Api URL
   * @param param Api參數,附加在URL之後(Query)
   * @return {@link ApiListRespVo}
   */
  @GET
  RxCall<Observable<ApiListRespVo>, ApiListRespVo> getApiListRx(@Url String url, @QueryMap Map<String, String> param);

  /**
   * 取得Json格式的ApiList
   *
   * @param url   Api URL
   * @param param Api參數,附加在URL之後(Query)
   * @return {@link ApiListRespVo}
   */
  @GET
  Call<ApiListRespVo> getApiList(@Url String url, @QueryMap Map<String, String> param);

  /**
   * 取得StringRequest，透過Callback介面
   *
   * @param url Api URL
   * @return {@link String}
   */
  @GET
  Call<String> getStringRequest(@Url String url);

  /**
   * 送出請求，不解析回應內容
   *
   * @param url Api URL
   * @return {@link Void}
   */
  @GET
  Call<Void> getVoidRequest(@Url String url);

  /**
   * 取得Json元素，透過Rx介面
   *
   * @param url Api URL
   * @return {@link JsonElement}
   */
  @GET
  RxCall<Observable<JsonElement>, JsonElement> getJsonElementRx(@Url String url);

  /**
   * 取得BlinkFeedNews
   *
   * @param url Api URL
   * @return {@link GetBlinkFeedNewsRespVo}
   */
  @GET
  Call<GetBlinkFeedNewsRespVo> getBlinkFeedNews(@Url String url);

  /**
   * 取得首頁Menu
   *
   * @param url Api URL
   * @return {@link MenuRespVo}
   */
  @GET
  Call<ArrayList<MenuRespVo>> getMenu(@Url String url);

  /**
   * 取得Menu清單，透過Rx介面
   *
   * @param url Api URL
   * @return {@link MenuRespVo}
   */
  @GET
  RxCall<Observable<List<MenuRespVo>>, List<MenuRespVo>> getMenuList(@Url String url);

  /**
   * 取得首頁Tab Menu
   *
   * @param url Api URL
   * @return {@link TabMenuRespVo}
   */
  @GET
  Call<TabMenuRespVo> getTabMenu(@Url String url);

  /**
   * 取得RawData不解析
   *
   * @param url Api URL
   * @return {@link ResponseBody}
   */
  @GET
  Call<ResponseBody> getRawData(@Url String url);

  /**
   * 取得影片精選
   *
   * @param url
   * @return {@link SearchTaggedVideosRespVo}
   */
  @GET
  Call<SearchTaggedVideosRespVo> getTaggedVideos(@Url String url);

  /**
   * 取得相簿清單
   *
   * @param url
   * @return {@link ArrayList<AlbumRespVo>}
   */
  @GET
  Call<ArrayList<AlbumRespVo>> getAlbums(@Url String url);

  /**
   * 取得特輯清單
   *
   * @param url
   * @return {@link CoverageRespVo}
   */
  @GET
  RxCall<Observable<CoverageRespVo>, CoverageRespVo> getCoverageItemRx(@Url String url);

  /**
   * 取得韓星Hola5個縮圖
   *
   * @param url
   * @return {@link HolaThumbnailInfoRespVo}
   */
  @GET
  Call<HolaThumbnailInfoRespVo> getHolaThumbInfo(@Url String url);

  /**
   * 取得多元商業-一起瘋
   *
   * @param url
   * @return {@link FrBoBuTing001RespVo}
   */
  @GET
  Call<FrBoBuTing001RespVo> getFrBoBuTing001(@Url String url);

  /**
   * 取得多元商業-一起瘋
   *
   * @param url
   * @return {@link FrBoBuTing002RespVo}
   */
  @GET
  RxCall<Observable<FrBoBuTing002RespVo>, FrBoBuTing002RespVo> getFrBoBuTing002Rx(@Url String url);

  /**
   * 取得多元商業-一起瘋
   *
   * @param url
   * @return {@link FrBoBuTing002RespVo}
   */
  @GET
  Call<FrBoBuTing002RespVo> getFrBoBuTing002(@Url String url);

  /**
   * 取得多元商業
   *
   * @param url
   * @return {@link FrBoBuTing003RespVo}
   */
  @GET
  RxCall<Observable<FrBoBuTing003RespVo>, FrBoBuTing003RespVo> getFrBoBuTing003Rx(@Url String url);

  // Plain callback form of getFrBoBuTing003Rx. Both methods decode into FrBoBuTing003RespVo, so a
  // change to that type's fields changes the result of both. Because the GET annotation carries no
  // path, the url argument is the whole target. Retrofit resolves a relative value against the
  // instance's base URL, and an absolute one replaces it. No query parameter is declared here, so
  // any query string must already be built and encoded into url by the caller.
  @GET
  Call<FrBoBuTing003RespVo> getFrBoBuTing003(@Url String url);

  /**
   * 取得多元商業 (縮圖)
   *
   * @param url
   * @return {@link FrBoBuTing004RespVo}
   */
  @GET
  Call<FrBoBuTing004RespVo> getFrBoBuTing004(@Url String url);

  /**
   * 取得多元商業
   *
   * @param url
   * @return {@link FrBoBuTing005RespVo}
   */
  @GET
  RxCall<Observable<FrBoBuTing005RespVo>, FrBoBuTing005RespVo> getFrBoBuTing005Rx(@Url String url);

  // Plain callback form of getFrBoBuTing005Rx. It shares FrBoBuTing005RespVo with that method, so
  // both see the same fields and the same decoding rules. As with the other url-only GET calls,
  // the caller supplies the full address, including any query string, and Retrofit adds nothing to
  // the path.
  @GET
  Call<FrBoBuTing005RespVo> getFrBoBuTing005(@Url String url);

  // Only the plain callback form is declared for FrBoBuTing007; there is no RxCall counterpart in
  // this interface. A caller that needs an Observable must wrap this call itself, or a matching
  // RxCall method must be declared beside it. The url argument is used as given: a relative value
  // resolves against the base URL and an absolute one replaces it, and no query parameters are
  // appended.
  @GET
  Call<FrBoBuTing007RespVo> getFrBoBuTing007(@Url String url);

  /**
   * 取得多元商業 (縮圖)
   *
   * @param url
   * @return {@link FrBoBuTing008RespVo}
   */
  @GET
  Call<FrBoBuTing008RespVo> getFrBoBuTing008(@Url String url);

  /**
   * 取得多元商業 (縮圖及文字連結)
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<BoBuTing009RespVo>, BoBuTing009RespVo> getFrBoBuTing009Rx(@Url String url);

  /**
   * 取得推播頻道清單
   *
   * @param url
   * @return
   */
  @GET
  Call<GetPushChannelRespVo> getPushChannels(@Url String url);

  /**
   * 新聞推薦
   *
   * @param param
   * @param url
   * @return {@link RecNewsRespVo}
   */
  @GET
  Call<RecNewsRespVo> getRecommendNews(@HeaderMap Map<String, String> param, @Url String url);

  /**
   * 新聞推薦Entry
   *
   * @param param
   * @param url
   * @return {@link Void}
   */
  @HEAD
  Call<Void> getRecommendNewsEntry(@HeaderMap Map<String, String> param, @Url String url);

  /**
   * 註冊推播
   *
   * @param url
   * @return
   */
  @GET
  Call<RegPushRespVo> getRegPush(@Url String url);

  /**
   * 取得發票資源
   *
   * @param url
   * @return
   */
  @GET
  Call<InvoiceResourcesRespVo> getInvoiceResources(@Url String url);

  /**
   * 取得發票資訊
   *
   * @param url
   * @return
   */
  @GET
  Call<GetInvoiceInfoRespVo> getInvoiceInfo(@Url String url);

  /**
   * 取得直播資訊
   *
   * @param url
   * @return
   */
  @POST
  Call<LiveListRespVo> postLiveList(@Url String url);

  /**
   * 搜尋影片
   *
   * @param url
   * @return
   */
  @GET
  Call<SearchVideosRespVo> getSearchedVideos(@Url String url);

  /**
   * 取得首頁RealTime資訊
   *
   * @param url
   * @return {@link RealTimeRespVo}
   */
  @GET
  RxCall<Observable<List<RealTimeRespVo>>, List<RealTimeRespVo>> getRealTimeItemRx(@Url String url);

  /**
   * 取得天氣Menu
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<TabMenuRespVo>, TabMenuRespVo> getWeatherChannelRx(@Url String url);

  /**
   * 取得天氣資訊
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<Map<String, List<WeatherRespVo.DailyWeatherRespVo>>>, Map<String, List<WeatherRespVo.DailyWeatherRespVo>>> getWeatherItemRx(@Url String url);

  /**
   * 搜尋新聞
   *
   * @param url
   * @return {@link SearchNewsRespVo}
   */
  @GET
  Call<SearchNewsRespVo> getSearchedNews(@Url String url);

  /**
   * 搜尋相簿
   *
   * @param url
   * @return {@link SearchAlbumsRespVo}
   */
  @GET
  Call<SearchAlbumsRespVo> getSearchedAlbums(@Url String url);

  /**
   * 取得功能教學資訊
   *
   * @param url
   * @return
   */
  @GET
  Call<FeatureTutorialRespVo> getFeatureTutorials(@Url String url);

  /**
   * 取得地理區域資訊
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<List<RegionCodeRespVo>>, List<RegionCodeRespVo>> getRegionCode(@Url String url);

  /**
   * 取得GeoCoder使用RxJava Response
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<GeoCodeRespVo>, GeoCodeRespVo> getGeocodeRx(@Url String url);

  /**
   * 取得主播廣播資訊
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<LiveNewsRespVo>, LiveNewsRespVo> getLiveNewsRx(@Url String url);

  /**
   * 取得主播廣播資訊
   *
   * @param url
   * @return
   */
  @GET
  Call<LiveNewsRespVo> getLiveNews(@Url String url);

  /**
   * 取得RawData不解析，透過Rx介面
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<ResponseBody>, ResponseBody> getRawDataRx(@Url String url);

  /**
   * 取得是否直播中
   *
   * @param url
   * @return
   */
  @GET
  Call<IsLiveRespVo> getIsLive(@Url String url);

  /**
   * 主要廣告資訊
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<PrimaryAdRespVo>, PrimaryAdRespVo> getPrimaryAdRx(@Url String url);

  /**
   * 滑頁活動資訊
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<List<BeaconCampaignRespVo>>, List<BeaconCampaignRespVo>> getEventBeaconList(@Url String url);

  /**
   * Video廣告資訊
   *
   * @param url
   * @return
   */
  @GET
  Call<PrimaryAdRespVo> getPrimaryAdMedia(@Url String url);

  /**
   * PreRoll廣告資訊
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<PreRollConfigRespVo>, PreRollConfigRespVo> getPreRollConfig(@Url String url);

  /**
   * 廣告資訊
   *
   * @param url
   * @return
   */
  @POST
  RxCall<Observable<AdListRespVo>, AdListRespVo> postAdListRx(@Url String url, @Body AdListReqVo body);

  /**
   * 廣告資訊
   *
   * @param url
   * @return
   */
  @POST
  Call<AdListRespVo> postAdList(@Url String url, @Body AdListReqVo body);

  /**
   * 大頭貼上傳
   *
   * @param url
   * @param body
   * @param photoImage
   * @return
   */
  @Multipart
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<MemberXProfileUploadRespVo>>, MemberXBaseInfoRespVo<MemberXProfileUploadRespVo>>
  postMemberProfileImageUpload(@Url final String url, @Part(value = "request") final MemberXGetInfoBaseReqVo body, @Part final MultipartBody.Part photoImage);

  /**
   * 請求Otp
   *
   * @param url
   * @param body
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<OtpRespVo>>, MemberXBaseInfoRespVo<OtpRespVo>> postOtpForRegisterAndLogin(@Url final String url, @Body final OtpBaseReqVo body);

  /**
   * 請求Otp
   *
   * @param url
   * @param body
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<OtpRespVo>>, MemberXBaseInfoRespVo<OtpRespVo>> postOtpForForgetPassword(@Url final String url, @Body final OtpBaseReqVo body);

  /**
   * 驗證 Otp
   *
   * @param url
   * @param body
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<OtpVerificationRespVo>>, MemberXBaseInfoRespVo<OtpVerificationRespVo>> postOtpVerification(@Url final String url, @Body final OtpVerificationReqVo body);

  /**
   * 會員登入
   *
   * @param url
   * @param body
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<MemberXLoginRespVo>>, MemberXBaseInfoRespVo<MemberXLoginRespVo>> postMemberLogin(@Url final String url, @Body final MemberXPostLoginReqVo body);

  /**
   * 會員註冊
   *
   * @param url
   * @param body
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<MemberXRegisterRespVo>>, MemberXBaseInfoRespVo<MemberXRegisterRespVo>> postMemberRegister(@Url final String url, @Body
  final MemberXPostRegisterReqVo body);

  /**
   * 會員資料更新
   *
   * @param url
   * @param request
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseRespVo>, MemberXBaseRespVo> postMemberUpdateInfo(@Url final String url, @Body final MemberXUpdateInfoReqVo request);

  /**
   * 會員資料更新
   *
   * @param url
   * @param request
   * @return
   */
  @Multipart
  @POST
  RxCall<Observable<MemberXBaseRespVo>, MemberXBaseRespVo> postMemberUpdateInfo(@Url final String url, @Part(value = "request") final MemberXUpdateInfoReqVo request, @Part final MultipartBody.Part photoImage);

  /**
   * 會員登出
   *
   * @param url
   * @param requestVo
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseRespVo>, MemberXBaseRespVo> postMemberLogout(@Url final String url, @Body final MemberXGetInfoBaseReqVo requestVo);

  /**
   * 會員注意👀1的頻道資訊
   *
   * @param url
   * @param requestVo
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<ChannelMemberXBookmarkRespVo>>, MemberXBaseInfoRespVo<ChannelMemberXBookmarkRespVo>> postMemberSubcategoryBookmarks(@Url final String url,
                                                                                                                                                       @Body
                                                                                                                                                       final
                                                                                                                                                       MemberXGetBookmarksReqVo
                                                                                                                                                           requestVo);

  /**
   * 會員注意👀2的影音資訊
   *
   * @param url
   * @param requestVo
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<VideoMemberXBookmarkRespVo>>, MemberXBaseInfoRespVo<VideoMemberXBookmarkRespVo>> postMemberVideoBookmarks(@Url final String url, @Body
  final MemberXGetBookmarksReqVo requestVo);

  /**
   * 會員注意👀3的新聞資訊
   *
   * @param url
   * @param requestVo
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<NewsMemberXBookmarkRespVo>>, MemberXBaseInfoRespVo<NewsMemberXBookmarkRespVo>> postMemberNewsBookmarks(@Url final String url, @Body final MemberXGetBookmarksReqVo requestVo);

  /**
   * 會員資料取得
   *
   * @param url
   * @param requestVo
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<MemberXInfoRespVo>>, MemberXBaseInfoRespVo<MemberXInfoRespVo>> postMemberInfo(@Url final String url, @Body final MemberXGetInfoBaseReqVo requestVo);

  /**
   * 取得短效token
   *
   * @param url
   * @param requestVo
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<MemberXTempCodeRespVo>>, MemberXBaseInfoRespVo<MemberXTempCodeRespVo>> postMemberTempCode(@Url final String url, @Body final MemberXGetInfoBaseReqVo
      requestVo);

  /**
   * 取得延長key
   *
   * @param url
   * @param requestVo
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<MemberXExtendKeyRespVo>>, MemberXBaseInfoRespVo<MemberXExtendKeyRespVo>> postMemberKeyExtend(@Url final String url, @Body final MemberXGetInfoBaseReqVo
      requestVo);

  /**
   * 查看訂閱狀態
   *
   * @param url
   * @param requestVo
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<MemberXChannelSubscriptionRespVo>>, MemberXBaseInfoRespVo<MemberXChannelSubscriptionRespVo>> postMemberChannelSubscriptionState(@Url final String url,
                                                                                                                                                                   @Body final
                                                                                                                                                                   MemberXGetInfoBaseReqVo
                                                                                                                                                                       requestVo);

  /**
   * 主題索引--更新訂閱狀態
   *
   * @param url
   * @param request
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseRespVo>, MemberXBaseRespVo> postMemberChannelSubscriptionUpdate(@Url final String url, @Body final MemberXUpdateNewsChannelSubscriptionReqVo request);

  /**
   * 新增單筆新聞/分類訂閱資料
   *
   * @param url
   * @param request
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>>, MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>> postMemberAddBookmark(@Url final String url, @Body final
  MemberXAddBookmarkReqVo request);

  /**
   * 更新單筆新聞/分類訂閱資料
   *
   * @param url
   * @param request
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseRespVo>, MemberXBaseRespVo> postMemberBookmarkUpdate(@Url final String url, @Body final MemberXUpdateBookmarkReqVo request);

  /**
   * 批次新增新聞/分類訂閱資料
   *
   * @param url
   * @param request
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseRespVo>, MemberXBaseRespVo> postMemberBatchUploadBookmarks(@Url final String url, @Body final MemberXBatchAddBookmarksReqVo request);

  /**
   * 刪除新聞/分類訂閱資料
   *
   * @param url
   * @param request
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseRespVo>, MemberXBaseRespVo> postMemberDeleteBookmarks(@Url final String url, @Body final MemberXDeleteBookmarksReqVo request);

  /**
   * 取得聊天室key
   *
   * @param url
   * @param requestVo
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseInfoRespVo<MemberXChatRoomKeyRespVo>>, MemberXBaseInfoRespVo<MemberXChatRoomKeyRespVo>> postMemberChatroomKey(@Url final String url, @Body final
  MemberXGetInfoBaseReqVo requestVo);

  /**
   * 更改密碼
   *
   * @param url
   * @param body
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseRespVo>, MemberXBaseRespVo> postMemberChangePassword(@Url final String url, @Body final MemberXChangePasswordReqVo body);

  /**
   * 忘記密碼
   *
   * @param url
   * @param body
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseRespVo>, MemberXBaseRespVo> postMemberForgetPassword(@Url final String url, @Body final MemberXPostForgetPasswordReqVo body);

  /**
   * 忘記密碼Phone驗證後
   *
   * @param url
   * @param body
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseRespVo>, MemberXBaseRespVo> postMemberForgetPasswordPhoneVerified(@Url final String url, @Body final MemberXPostForgetPasswordPhoneVerifiedReqVo body);

  /**
   * 忘記密碼Email驗證
   *
   * @param url
   * @param body
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseRespVo>, MemberXBaseRespVo> postMemberForgetPasswordByEmail(@Url final String url, @Body final MemberXPostForgetPasswordByEmailReqVo body);

  /**
   * 舊會員手機驗證
   *
   * @param url
   * @param body
   * @return
   */
  @POST
  RxCall<Observable<MemberXBaseRespVo>, MemberXBaseRespVo> postMemberPhoneVerificationForOldMember(@Url final String url, @Body final MemberXPostPhoneVerificationForOldMemberReqVo body);

  /**
   * 取得App基本設定
   *
   * @param url
   * @param configVo
   * @return
   */
  @POST
  RxCall<Observable<AppConfigRespVo>, AppConfigRespVo> postAppConfigRx(@Url String url, @Body ConfigReqVo configVo);

  /**
   * 獲取 ET一直瘋2 - AgentList
   *
   * @param url
   * @return 後端控的URL
   */
  @POST
  Call<FrCommon001RespVo> postFrCommon001(@Url String url, @Body FrCommon001ReqVo reqVo);

  /**
   * 獲取 ET一直瘋2 - AgentList
   *
   * @param url
   * @return 後端控的URL
   */
  @POST
  RxCall<Observable<FrCommon001RespVo>, FrCommon001RespVo> postFrCommon001Rx(@Url String url, @Body FrCommon001ReqVo reqVo);

  /**
   * 送出DMP資訊
   *
   * @param url
   * @param requestVo
   * @return
   */
  @POST
  Call<Void> postDmp(@Url String url, @Body DmpReqVo requestVo);

  /**
   * 取得新聞內容
   *
   * @param url
   * @param requestVo
   * @return {@link NewsContentRespVo}
   */
  @POST
  Call<NewsContentRespVo> postNewsContent(@Url String url, @Body NewsContentReqVo requestVo);

  /**
   * 取得新聞內容，透過Rx介面
   *
   * @param url
   * @param requestVo
   * @return {@link NewsContentRespVo}
   */
  @POST
  RxCall<Observable<NewsContentRespVo>, NewsContentRespVo> postNewsContentRx(@Url String url, @Body NewsContentReqVo requestVo);

  /**
   * 取得相簿圖片
   *
   * @param url
   * @param requestVo
   * @return {@link PhotosRespVo}
   */
  @POST
  Call<PhotosRespVo> postPhotos(@Url String url, @Body PhotoReqVo requestVo);

  // NE活動相關
  //

  /**
   * NE--取得主題活動頻道清單
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<NEChannelRespVo>, NEChannelRespVo> getNEventChannelsRx(@Url String url);

  /**
   * NE--取得主題活動參賽者清單
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<NEParticipantListRespVo>, NEParticipantListRespVo> getNEventParticipantListRx(@Url String url);

  /**
   * NE--取得主題活動參賽者資訊
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<NEParticipantRespVo>, NEParticipantRespVo> getNEventParticipantRx(@Url String url);

  /**
   * NE--進行投票
   *
   * @param secret
   * @param url
   * @param requestVo
   * @return
   */
  @POST
  RxCall<Observable<NEVoteResultRespVo>, NEVoteResultRespVo> postNEventVoteRx(@Header("Secret") String secret, @Url String url, @Body NEVoteResultReqVo requestVo);

  /**
   * NE--查詢是否已投過票
   *
   * @param secret
   * @param url
   * @param requestVo
   * @return
   */
  @POST
  RxCall<Observable<NEVoteRecordRespVo>, NEVoteRecordRespVo> postNEventVoteRecordRx(@Header("Secret") String secret, @Url String url, @Body NEVoteRecordReqVo requestVo);

  /**
   * NE--取得主題活動資訊
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<NEInfoRespVo>, NEInfoRespVo> getNEventInfoRx(@Url String url);

  /**
   * NE--取得主題活動影片
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<NEVideosRespVo>, NEVideosRespVo> getNEventVideosRx(@Url String url);

  /**
   * NE--取得主題活動影片資訊
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<NEVideoInfoRespVo>, NEVideoInfoRespVo> getNEventVideoInfoRx(@Url String url);

  /**
   * NE--取得影片相簿圖片資訊
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<NEPhotosRespVo>, NEPhotosRespVo> getNEventPhotosRx(@Url String url);

  /**
   * NE--取得主題活動直播影片資訊
   *
   * @param url
   * @return
   */
  @GET
  Call<List<NELiveInfoRespVo>> getNEventLiveInfo(@Url String url);

  /**
   * NE--取得主題活動首頁Menu
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<MenuRespVo>, MenuRespVo> getNaviEventRx(@Url String url);

  /**
   * NE--取得主題活動首頁Menu
   *
   * @param url
   * @return
   */
  @GET
  Call<MenuRespVo> getNaviWebView(@Url String url);

  /**
   * NE--取得主題活動直播影片資訊
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<List<NELiveInfoRespVo>>, List<NELiveInfoRespVo>> getNEventLiveInfoRx(@Url String url);

  /**
   * NE--取得主題活動首頁Menu
   *
   * @param url
   * @return
   */
  @GET
  Call<MenuRespVo> getNaviEvent(@Url String url);

  /**
   * 取得FB留言數量
   *
   * @param url
   * @return
   */
  @GET
  RxCall<Observable<FbCommentCountRespVo>, FbCommentCountRespVo> getFbCommentCountRx(@Url String url);

  /**
   * 取得FB留言數量
   *
   * @param url
   * @return
   */
  @GET
  Call<FbCommentCountRespVo> getFbCommentCount(@Url String url);

  /**
   * 取得新聞項目原始Json
   *
   * @param configUrl
   * @return {@link JsonElement}
   */
  @GET
  RxCall<Observable<JsonElement>, JsonElement> getNewsItemRx(@Url String configUrl);

  /**
   * 取得News次頻道資訊
   *
   * @param configUrl
   * @return {@link JsonElement}
   */
  @GET
  RxCall<Observable<JsonElement>, JsonElement> getNewsSubChannelRx(@Url String configUrl);

}
