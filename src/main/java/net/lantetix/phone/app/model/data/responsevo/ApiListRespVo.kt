package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Api url list response.
 * Every getter returns an empty string when the value is missing.
 */
class ApiListRespVo : BaseRespVo() {

    //
    // api url (prefix with api_)
    //

    /**
     * api url for ad list.
     */
    @SerializedName("api_ad_list")
    var apiAdList: String? = null
        get() = field ?: ""

    /**
     * api url for ad video list.
     */
    @SerializedName("api_ad_video")
    var apiAdVideo: String? = null
        get() = field ?: ""

    /**
     * api url for app config.
     */
    @SerializedName("api_app_config")
    var apiAppConfig: String? = null
        get() = field ?: ""

    /**
     * api url for memu.
     */
    @SerializedName("api_naviweb")
    var apiNaviWeb: String? = null
        get() = field ?: ""

    /**
     * api url for member zone menu.
     */
    @SerializedName("api_member")
    var apiMemberX: String? = null
        get() = field ?: ""

    /**
     * api url for member bottom menu zone.
     */
    @SerializedName("api_member_bottom_naviweb")
    var apiMemberBottomNaviWeb: String? = null
        get() = field ?: ""

    /**
     * api url for note pad messages.
     */
    @SerializedName("api_pinboard_msgs")
    var apiPinBoardMessages: String? = null
        get() = field ?: ""

    /**
     * api url for member zone shortcut menu.
     */
    @SerializedName("api_member_shortcut")
    var apiMemberShortcut: String? = null
        get() = field ?: ""

    /**
     * api url for web event list.
     */
    @SerializedName("api_member_events")
    var apiMemberEvents: String? = null
        get() = field ?: ""

    /**
     * api url for member zone web menu.
     */
    @SerializedName("api_member_naviweb")
    var apiMemberNaviweb: String? = null
        get() = field ?: ""

    /**
     * api url for OTP code (verification code).
     */
    @SerializedName("api_otp")
    var apiOtp: String? = null
        get() = field ?: ""

    /**
     * api url for phone region.
     */
    @SerializedName("api_get_phone_regions")
    var apiPhoneRegions: String? = null
        get() = field ?: ""

    /**
     * api url for get news api list
     */
    @SerializedName("api_news_api")
    var apiNewsApi: String? = null
        get() = field ?: ""

    /**
     * api url for get tarot
     */
    @SerializedName("api_tarot")
    var apiTarot: String? = null
        get() = field ?: ""

    /**
     * api url for get horoscope
     */
    @SerializedName("api_horoscope")
    var apiHoroscope: String? = null
        get() = field ?: ""

    /**
     * api url for news.
     */
    @SerializedName("api_hit_news_list")
    var apiHitNewsList: String? = null
        get() = field ?: ""

    /**
     * api url for high weight news.
     */
    @SerializedName("api_blinkfeed_news")
    var apiBlinkfeedNews: String? = null
        get() = field ?: ""

    /**
     * api url for daily signin information.
     */
    @SerializedName("web_daily_signin_info_full")
    var webDailySigninInfoFull: String? = null
        get() = field ?: ""

    /**
     * api url for daily signin information.
     */
    @SerializedName("web_daily_signin_info_partial")
    var webDailySigninInfoPartial: String? = null
        get() = field ?: ""

    /**
     * api url for news content.
     */
    @SerializedName("api_hit_news_content")
    var apiHitNewsContent: String? = null
        get() = field ?: ""

    @SerializedName("api_ima_preroll")
    var apiImaPreRoll: String? = null
        get() = field ?: ""

    /**
     * api url to track ad video.
     */
    @SerializedName("ad_api_hit_video_track")
    var apiHitAdVideoTrack: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_audio_m")
    var apiHitAudioMale: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_audio_f")
    var apiHitAudioFemale: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_fab_audio")
    var apiHitFabAudio: String? = null
        get() = field ?: ""

    @SerializedName("rs_comments")
    var apiFbCommentToken: String? = null
        get() = field ?: ""
    /**
     * FB留言api
     */
    @SerializedName("api_fbcomment")
    var apiFbComment: String? = null
        get() = field ?: ""

    /**
     * api url for video list.
     */
    @SerializedName("api_get_app_finaldata")
    var apiGetAppFinalData: String? = null
        get() = field ?: ""

    /**
     * api url for video list
     */
    @SerializedName("api_video_editors_choice")
    var apiVideoFeatured: String? = null
        get() = field ?: ""

    /**
     * api url for video thumbnails
     */
    @SerializedName("api_video_thumbnails")
    var apiVideoThumbnails: String? = null
        get() = field ?: ""

    /**
     * api url for video banners
     */
    @SerializedName("api_video_banners")
    var apiVideoBanners: String? = null
        get() = field ?: ""

    /**
     * api url for fans video list.
     */
    @SerializedName("api_get_app_finaldata_fans")
    var apiGetAppFinalDataFans: String? = null
        get() = field ?: ""

    /**
     * api url for live list.
     */
    @SerializedName("api_live_list")
    var apiLiveList: String? = null
        get() = field ?: ""

    /**
     * api url for live data.
     */
    @SerializedName("api_live_data")
    var apiLiveData: String? = null
        get() = field ?: ""

    /**
     * api url for program data.
     */
    @SerializedName("api_program_list")
    var apiProgramList: String? = null
        get() = field ?: ""

    /**
     * api url for program info
     */
    @SerializedName("api_program")
    var apiProgramInfo: String? = null
        get() = field ?: ""

    /**
     * api url for program interest list
     */
    @SerializedName("api_interest_list")
    var apiProgramInterestList: String? = null
        get() = field ?: ""

    /**
     * api url for program following videos
     */
    @SerializedName("api_video_following")
    var apiVideoFollowing: String? = null

        get() = field ?: ""

    @SerializedName("api_hit_video_following")
    var apiHitVideoFollowing: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_video_editors")
    var apiHitVideoEditors: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_video_program")
    var apiHitVideoProgram: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_video_play")
    var apiHitVideoPlay: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_video_track")
    var apiHitVideoTrack: String? = null
        get() = field ?: ""

    /**
     * api url to get related videos
     */
    @SerializedName("api_related_videos")
    var apiRelatedVideos: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_video_content")
    var apiHitVideoContent: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_video_content2")
    var apiHitVideoContent2: String? = null
        get() = field ?: ""

    /**
     * api url to get app video data.
     */
    @SerializedName("api_get_app_video")
    var apiGetAppVideo: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_video_comment")
    var apiHitVideoComment: String? = null
        get() = field ?: ""

    @SerializedName("api_comment")
    var apiComment: String? = null
        get() = field ?: ""

    @SerializedName("api_comment_report_item_list")
    var apiCommentReportItemList: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_live_video")
    var apiHitLiveVideo: String? = null
        get() = field ?: ""

    @SerializedName("api_islive")
    var apiIsLive: String? = null
        get() = field ?: ""

    @SerializedName("api_reaction")
    var apiReaction: String? = null
        get() = field ?: ""

    @SerializedName("api_reaction_list")
    var apiReactionList: String? = null
        get() = field ?: ""

    @SerializedName("api_search_videos")
    var apiSearchVideos: String? = null
        get() = field ?: ""

    @SerializedName("api_search_news")
    var apiSearchNews: String? = null
        get() = field ?: ""

    @SerializedName("api_search_autocomplete")
    var apiSearchAutocomplete: String? = null
        get() = field ?: ""

    @SerializedName("api_search_popular")
    var apiSearchPopular: String? = null
        get() = field ?: ""


    /**
     * get member token.
     */
    @SerializedName("api_getting_member_token")
    var apiGettingMemberToken: String? = null
        get() = field ?: ""

    /**
     * get invoice info.
     */
    @SerializedName("api_get_invoice_info")
    var apiGetInvoiceInfo: String? = null
        get() = field ?: ""

    /**
     * api for redeem item list
     */
    @SerializedName("api_redeem_items")
    var apiRedeemItems: String? = null
        get() = field ?: ""


    /**
     * api url for redeem items
     */
    @SerializedName("api_redeem_items_url")
    var apiRedeemItemsUrl: String? = null
        get() = field ?: ""

    /**
     * api url for item list
     */
    @SerializedName("api_item_list_url")
    var apiItemListUrl: String? = null
        get() = field ?: ""

    /**
     * api to look for points history
     */
    @SerializedName("api_point")
    var apiPoint: String? = null
        get() = field ?: ""

    /**
     * api for point tasks
     */
    @SerializedName("api_point_tasks")
    var apiPointTasks: String? = null
        get() = field ?: ""

    /**
     * api to look for points list
     */
    @SerializedName("api_point_items")
    var apiPointItems: String? = null
        get() = field ?: ""

    /**
     * api for single point item information
     */
    @SerializedName("api_point_item_info")
    var apiPointItemInfo: String? = null
        get() = field ?: ""

    /**
     * api to get Tab Message (appearing on bottom navigation tab)
     */
    @SerializedName("api_tab_message")
    var apiTabMessage: String? = null
        get() = field ?: ""

    /**
     * api for focus shortcut
     */
    @SerializedName("api_focus_shortcut")
    var apiFocusShortcut: String? = null
        get() = field ?: ""

    /**
     * api to get store items list
     */
    @SerializedName("api_store_items")
    var apiStoreItems: String? = null
        get() = field ?: ""

    /**
     * api url for jungle voice.
     */
    @SerializedName("api_junglevoice")
    var apiJungleVoice: String? = null
        get() = field ?: ""

    /**
     * api for weather info.
     */
    @SerializedName("api_weather_info")
    var apiWeatherInfo: String? = null
        get() = field ?: ""

    //
    // web url (prefix with web_)
    //

    /**
     * const web url for privacy clause.
     */
    @SerializedName("web_clause_privacy_url")
    var webClausePrivacyUrl: String? = null
        get() = field ?: ""

    /**
     * const web url for member clause.
     */
    @SerializedName("web_clause_member_url")
    var webClauseMemberUrl: String? = null
        get() = field ?: ""

    /**
     * api to get target apk url
     */
    @SerializedName("api_url_lantetix_apk")
    var apiUrlLantetixApk: String? = null
        get() = field ?: ""

    //
    // rs url (resource url: prefix with rs_)
    //

    /**
     * rs url for tutorial
     */
    @SerializedName("rs_tutorial")
    var rsTutorial: String? = null
        get() = field ?: ""

    /**
     * rs url for default avatar image.
     */
    @SerializedName("rs_default_avator_img")
    var rsDefaultAvatarImg: String? = null
        get() = field ?: ""

    /**
     * rs_url for invoice resources
     */
    @SerializedName("rs_invoice_resources")
    var rsInvoiceResources: String? = null
        get() = field ?: ""

    //
    // const (prefix with const_)
    //

    /**
     * const url for faq.
     */
    @SerializedName("const_member_faq")
    var constMemberFaq: String? = null
        get() = field ?: ""

    @SerializedName("const_dmp")
    var constDmp: String? = null
        get() = field ?: ""

    @SerializedName("const_dmp_test")
    var constDmpTest: String? = null
        get() = field ?: ""

    /**
     * const email for DM.
     */
    @SerializedName("const_et_expose_email")
    var constEtExposeEmail: String? = null
        get() = field ?: ""

    /**
     * const phone tel for DM.
     */
    @SerializedName("const_et_expose_tel")
    var constEtExposeTel: String? = null
        get() = field ?: ""

    /**
     * const FB fans page id.
     */
    @SerializedName("const_fb_fans_id")
    var constFbFansId: String? = null
        get() = field ?: ""

    /**
     * 官方 email
     */
    @SerializedName("const_customer_service_email")
    var constCustomerServiceEmail: String? = null
        get() = field ?: ""

    /**
     * notification.
     */
    @SerializedName("get_push_channel")
    var getPushChannel: String? = null
        get() = field ?: ""

    @SerializedName("api_register_device_token")
    var apiRegisterDeviceToken: String? = null
        get() = field ?: ""

    /**
     * api for point zone leverage url.
     */
    @SerializedName("web_leverage_url")
    var webLeverageUrl: String? = null
        get() = field ?: ""

    /**
     * api list for dongsen usage.
     */
    @SerializedName("api_dongsen_company_list")
    var apiDongsenCompanyList: String? = null
        get() = field ?: ""

    /**
     * api url for tag videos.
     */
    @SerializedName("api_get_tag_videos")
    var apiGetTagVideos: String? = null
        get() = field ?: ""

    /**
     * api for car news
     */
    @SerializedName("api_hit_car_news_list")
    var apiHitCarNewsList: String? = null
        get() = field ?: ""

    /**
     * api for car news content
     */
    @SerializedName("api_hit_car_news_content")
    var apiHitCarNewsContent: String? = null
        get() = field ?: ""

    /**
     * api list for car menu.
     */
    @SerializedName("api_car_menu")
    var apiCarMenu: String? = null
        get() = field ?: ""

    /**
     * api url for leaderboard banner.
     */
    @SerializedName("api_leaderboard_banner")
    var apiLeaderboardBanner: String? = null
        get() = field ?: ""

    /**
     * web url for news app app block.
     */
    @SerializedName("app_news_app_block")
    var webNewsAppBlock: String? = null
        get() = field ?: ""

    /**
     * web url for pets app store.
     */
    @SerializedName("web_pets_app_store")
    var webPetsAppStore: String? = null
        get() = field ?: ""

    /**
     * api url for car news connection
     */
    @SerializedName("api_hit_car_connection")
    var apiHitCarConnection: String? = null
        get() = field ?: ""

    @SerializedName("api_chatroom")
    var apiChatroomUrl: String? = null
        get() = field ?: ""

    @SerializedName("api_chatroom_backdata")
    var apiChatroomMsgList: String? = null
        get() = field ?: ""

    @SerializedName("api_event_channel")
    var apiCEventChannel: String? = null
        get() = field ?: ""

    @SerializedName("api_event_list")
    var apiCEventList: String? = null
        get() = field ?: ""

    @SerializedName("api_coverage")
    var apiCoverage: String? = null
        get() = field ?: ""

    @SerializedName("api_fans_menu")
    var apiFansMenu: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_fb_comment")
    var apiHitFbComment: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_invitation")
    var apiHitInvitation: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_lemon_content")
    var apiHitLemonContent: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_member_page")
    var apiHitMemberPage: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_bobuting_list")
    var apiHitBobutingList: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_003")
    var apiFrBobuting003: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_005")
    var apiFrBobuting005: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_009")
    var apiFrBobuting009: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_common_001")
    var apiFrCommon001: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_task_list")
    var apiHitTaskList: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_navi_audio")
    var apiHitNaviAudio: String? = null
        get() = field ?: ""

    /**
     * api for leaderboard
     */
    @SerializedName("api_hit_leaderboard")
    var apiHitLeaderboard: String? = null
        get() = field ?: ""

    /**
     * api for PlugIn文章列表
     */
    @SerializedName("api_hit_plugin_mix_list")
    var apiHitPluginMixList: String? = null
        get() = field ?: ""

    /**
     * api for PlugIn文章內頁
     */
    @SerializedName("api_hit_plugin_mix")
    var apiHitPluginMix: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_5circles_rec")
    var apiHit5CirclesRec: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_5circles_focus")
    var apiHit5CirclesFocus: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_et_comment")
    var apiHitEtComment: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_fans_et_comment")
    var apiHitFansEtComment: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_fans_news_list")
    var apiHitFansNewsList: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_fans_news_content")
    var apiHitFansNewsContent: String? = null
        get() = field ?: ""

    //
    // pet partner api url
    //

    @SerializedName("api_pet_member")
    var apiPetMember: String? = null
        get() = field ?: ""

    @SerializedName("api_pet_otp")
    var apiPetOtp: String? = null
        get() = field ?: ""

    @SerializedName("api_pet_points")
    var apiPetPoints: String? = null
        get() = field ?: ""

    @SerializedName("api_pet_point_tasks")
    var apiPetPointTasks: String? = null
        get() = field ?: ""

    @SerializedName("api_pet_banners")
    var apiPetBanners: String? = null
        get() = field ?: ""

    @SerializedName("api_pet_store_list")
    var apiPetStoreList: String? = null
        get() = field ?: ""

    @SerializedName("api_pet_pet_list")
    var apiPetPetList: String? = null
        get() = field ?: ""

    @SerializedName("web_pet_clause_member")
    var webPetClauseMember: String? = null
        get() = field ?: ""

    @SerializedName("web_pet_clause_privacy")
    var webPetClausePrivacy: String? = null
        get() = field ?: ""

    @SerializedName("web_pet_points_history")
    var webPetPointsHistory: String? = null
        get() = field ?: ""

    @SerializedName("web_pet_store_details")
    var webPetStoreDetails: String? = null
        get() = field ?: ""

    @SerializedName("web_pet_stores")
    var webPetStores: String? = null
        get() = field ?: ""

    @SerializedName("web_pets_app_help")
    var webPetsAppHelp: String? = null
        get() = field ?: ""
}
