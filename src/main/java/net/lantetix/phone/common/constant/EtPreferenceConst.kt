/*
 * Collects the string keys and default values for the app's key-value preferences as compile-time
 * constants in one singleton object. Most entries are a KEY_ string that names a stored entry,
 * often paired with a DEF_VALUE_ constant whose type (Boolean, Int, Long or String) shows what
 * kind of value that entry holds. Because const vals are inlined at each use site, the key
 * strings, not the constant names, are what tie the code to data already saved on a device.
 * Entries marked @Deprecated keep their strings but make the compiler warn wherever they are still
 * used.
 */
package net.lantetix.phone.common.constant

/**
 * Every member is a const val and the object holds no mutable state, so reading it has no side
 * effects and needs no initialization order.
 */
object EtPreferenceConst {
    /* 是否開啟網路HTTP可Debug記錄 */
    const val KEY_ENABLE_API_DETAIL_LOG = "key_enable_api_detail_log"
    /**
     * Defaults to false, so detailed API logging stays off until a true value has been stored
     * under the key above.
     */
    const val DEF_VALUE_ENABLE_API_DETAIL_LOG = false

    /* 是否可使用Debug工具 */
    const val KEY_ENABLE_DEBUG_TOOLS = "enable_debug_tools"
    /**
     * Also false, so the debug-tools flag starts off in the same way as the API log flag.
     */
    const val DEF_VALUE_ENABLE_DEBUG_TOOLS = false

    // WebView是否顯示第三方廣告
    const val KEY_SHOW_THIRD_PARTY_AD_WEBVIEW = "key_show_third_party_ad_webview"
    /**
     * Paired with the third-party WebView ad key; the encrypted cookie key below gets no default
     * constant, so each reader of it must supply its own.
     */
    const val DEF_VALUE_SHOW_THIRD_PARTY_AD_WEBVIEW = false

    // 加密的 cookie identifier
    const val KEY_ENCRYPT_COOKIE_IDENTIFIER = "en_cookie_identifier"

    /* 是否開啟Google廣告 */
    const val KEY_ENABLE_GOOGLE_ADS = "enable_google_ads"
    /**
     * The defaults differ across the ad flags: with nothing stored, the Google ads flag reads true
     * while the disable-all-ads flag reads false.
     */
    const val DEF_VALUE_ENABLE_GOOGLE_ADS = true

    /* 是否關閉App所有廣告 */
    const val KEY_DISABLE_APP_ADS = "disable_app_ads"
    /**
     * False here, so all app ads stay allowed until a stored true says otherwise.
     */
    const val DEF_VALUE_DISABLE_APP_ADS = false

    /* 是否被允許顯示NO AD */
    const val KEY_ENABLE_NO_AD = "key_enable_no_ad"
    /**
     * The display-setting key right after this has no default of its own, unlike this one.
     */
    const val DEF_VALUE_ENABLE_NO_AD = false

    /* 是否顯示NO AD 設定 */
    const val KEY_DISPLAY_NO_AD_SETTING = "key_display_no_ad_setting"

    /* 是否啟動PUSH功能 */
    const val KEY_PUSH_NOTIFICATION = "key_push_notification"
    /**
     * Push defaults to true; KEY_UI_PUSH_NOTIFICATION below uses a different string, so it is
     * stored separately from this key and has no default here.
     */
    const val DEF_VALUE_PUSH_NOTIFICATION = true
    /**
     * A separate entry from KEY_PUSH_NOTIFICATION, so writing one never changes what is read under
     * the other.
     */
    const val KEY_UI_PUSH_NOTIFICATION = "key_ui_push_notification"

    /* 是否支援PUSH震動 */
    const val KEY_PUSH_VIBRATION = "key_push_vibration"
    /**
     * Vibration, sound and light for push all default to true, in line with the push switch
     * itself.
     */
    const val DEF_VALUE_PUSH_VIBRATION = true

    /* 是否支援PUSH聲音 */
    const val KEY_PUSH_SOUND = "key_push_sound"
    const val DEF_VALUE_PUSH_SOUND = true

    /* 是否支援PUSH燈光 */
    const val KEY_PUSH_LIGHT = "key_push_light"
    /**
     * The large-news-mode key after this is deprecated with no replacement named, so it keeps only
     * its string.
     */
    const val DEF_VALUE_PUSH_LIGHT = true

    /*
     * 是否顯示即時新聞mode
     */
    @Deprecated(message = "Since v6.0.0, remove this feature")
    const val KEY_DISPLAY_LARGE_NEWS_MODE = "key_display_large_news_mode"

    /* 最後一次004 API成功回應的時間 */
    const val KEY_LAST_004_SUCCESS_RESPONSE_DATE_TIME = "key_last_004_success_response_date_time"

    @Deprecated(message = "Since v5.3.0, no longer use this key to show profile must fill")
    const val KEY_SHOWCASE_MEMBER_MUST_FILL = "key_showcase_member_must_fill"

    /*
    App暫停的時間
     */
    const val KEY_APP_PAUSED_TIME = "key_app_paused_time"

    /*
     * 纪录首页的新闻片Last Consumed 的id
     */
    const val KEY_LAST_CONSUMED_VIDEO_ID = "last_consumed_video_id"

    /*
     * 纪录首页的直播Last Consumed 的id
     */
    const val KEY_LAST_CONSUMED_LIVE_ID = "last_consumed_live_id"

    /* Preroll API資訊 */
    const val KEY_PREROLL_CONFIG = "preroll_config"


    /* VOD preroll廣告 */
    @Deprecated(message = "Since v5.4.2, no longer use this key to save last consumed id. Use {@link #KEY_LAST_CONSUMED_VIDEO_ID} instead.")
    const val KEY_PREROLL_VIDEO_AD_LAST_CONSUME_ID = "preroll_video_ad_last_consume_id"

    /* Live preroll廣告 */
    @Deprecated(message = "Since v5.4.2, no longer use this key to save last consumed id. Use {@link #KEY_LAST_CONSUMED_LIVE_ID} instead.")
    const val KEY_PREROLL_LIVE_AD_LAST_CONSUME_ID = "preroll_live_ad_last_consume_id"

    /**
     * Two strings with no matching DEF_VALUE_; their values differ from those of the deprecated
     * play-count keys below, so entries stored under those older strings are not read through
     * these.
     */
    const val PREFIX_KEY_PREROLL_AD_COUNT_VOD = "preroll_ad_count_vod"
    /**
     * Live counterpart of the VOD string just above; the two strings differ, so VOD and live
     * values are stored apart.
     */
    const val PREFIX_KEY_PREROLL_AD_COUNT_LIVE = "preroll_ad_count_live"

    /* VOD preroll count */
    @Deprecated(message = "Since v5.0.6, no longer use this key to count video ad of pre-roll. Use preRollAd preference and methods {@link #setConsumedCount()} and {@link #getConsumedCount()} instead.")
    const val KEY_PREROLL_VIDEO_AD_PLAY_COUNT = "preroll_video_ad_play_count"

    /* Live preroll count*/
    @Deprecated(message = "Since v5.0.6, no longer use this key to count live ad of pre-roll. Use preRollAd preference and methods {@link #setConsumedCount()} and {@link #getConsumedCount()} instead.")
    const val KEY_PREROLL_LIVE_AD_PLAY_COUNT = "preroll_live_ad_play_count"

    /**
     * Deprecated together with the fake beacon ids key below; both keep their strings.
     */
    @Deprecated(message = "Since v5.8.0, remove this feature")
    const val KEY_ENABLE_BEACON_FAKE_DATA = "key_enable_beacon_fake_data"

    @Deprecated(message = "Since v5.8.0, remove this feature")
    const val KEY_DEV_FAKE_BEACON_IDS = "key_dev_fake_beacon_ids"


    /**
     * The string does not match the constant name; stored data is found by "config_media", so
     * renaming the constant is harmless but changing the string would orphan the saved config.
     */
    const val KEY_APP_CONFIG = "config_media"


    /*
     * 偏好設定版本的預設值
     */
    const val DEF_VALUE_SHARE_PREFERENCE_VERSION = 0

    /**
     * Shortcut version and the shared preference version above both default to the Int 0.
     */
    const val KEY_SHORTCUTS_VERSION = "key_shortcuts_version"
    /**
     * An Int default, so the shortcut version is stored and read as an integer.
     */
    const val DEF_VALUE_SHORTCUTS_VERSION = 0

    // remember menu list, key
    const val KEY_MENU_LIST = "key_menu_list"

    /*
     * 使用者選擇的天氣城市
     */
    const val KEY_APP_WEATHER_USER_SELECTED_CITY = "key_app_weather_user_selected_city"
    /*
     * 是否已展示天氣的定位權限提示
     */
    const val KEY_APP_WEATHER_PERMISSION_LOCATION_SHOWN = "key_app_weather_permission_location_shown"

    /**
     * Has no default constant, so each reader of this entry must supply its own.
     */
    const val KEY_NEWS_PAGE_AD = "key_news_page_ad"

    /* 上次寵物推播同步是否失敗 */
    @Deprecated(message = "Since v6.6.0, no longer use this key to set pet push.")
    const val KEY_LAST_PET_PUSH_SYNC_FAILED = "key_last_pet_push_sync_failed"

    /* 紀錄天氣上次的日夜時段 */
    const val KEY_APP_WEATHER_LAST_DAY_PERIOD = "key_app_weather_last_day_period"

    /* 紀錄目前與前一次的ＡＰＰ版本 */
    const val KEY_CURRENT_APP_VER_CODE = "key_current_app_ver_code"
    /**
     * Pairs with the current version code key above; neither has a default here.
     */
    const val KEY_PREVIOUS_APP_VER_CODE = "key_previous_app_ver_code"

    /**
     * The oldest deprecation in this object; the string stays so the constant still compiles where
     * it is used.
     */
    @Deprecated(message = "Since v4.3.2, no longer use this key to clear download cache.")
    const val KEY_FILE_DOWNLOAD_DATE = "file_download_date"

    /* CHROME版本記錄 */
    const val KEY_CHROME_VERSION = "key_chrome_version"
    /* 是否啟用CHROME TAB */
    const val KEY_IS_CHROME_VERSION = "key_is_chrome_version"

    /* CM TOKEN */
    const val KEY_CM_TOKEN = "key_cm_token"

    /*留言訊息的過期時間*/
    const val KEY_COMMENT_MESSAGE_EXPIRED_TIME = "key_comment_message_expired_time"

    /**
     * A Long default of 0L, so the comment expiry time is stored as a Long.
     */
    const val DEF_VALUE_COMMENT_MESSAGE_EXPIRED_TIME = 0L

    /*紀錄是否第一次開啟app*/
    const val KEY_IS_FIRST_OPEN_APP = "key_is_first_open_app"
    /**
     * The three launch keys have no defaults; the two cache keys differ only in bg and fg, so the
     * two caches are stored apart.
     */
    const val KEY_LAUNCH_AD_SHOW = "key_launch_ad_show"
    const val KEY_LAUNCH_BG_CACHE = "key_launch_bg_cache"
    const val KEY_LAUNCH_FG_CACHE = "key_launch_fg_cache"

    /*記錄新聞widget顯示資訊*/
    const val KEY_NEWS_WIDGET_UI_STATE = "key_news_widget_ui_state"

    /**
     * The string is singular ("favorite_channel") while the name is plural; stored data is matched
     * by the string.
     */
    const val KEY_SHOWCASE_FAVORITE_CHANNELS = "key_showcase_favorite_channel"
    /**
     * Showcase flags on this and the next line share the key_showcase_ string prefix with the one
     * above.
     */
    const val KEY_SHOWCASE_PAGE_PUSH_CHANNEL = "key_showcase_page_push_channel"
    const val KEY_SHOWCASE_PLAYER_GESTURE = "key_showcase_player_gesture"

    // 收藏頻道FinishedIDs記錄
    const val KEY_FAVORITE_CHANNEL_FINISHED_IDS = "key_favorite_chs_finished_ids"

    // 字型大小記錄
    const val KEY_FONT_SIZE_SCALE = "key_font_size_scale"
    /**
     * Declared as an explicit Int and named DEF_ rather than DEF_VALUE_, unlike the other
     * defaults; its value is 0.
     */
    const val DEF_FONT_SIZE_SCALE: Int = 0

    // 音效開關記錄
    @Deprecated(message = "Since v5.4.0, phase out Bobuting(type L)")
    const val KEY_BOBUTING_SOUND_EFFECT_ON = "key_bobuting_sound_effect_on"
    /**
     * Not deprecated, unlike the Bobuting sound key above and the video news sound key further
     * down.
     */
    const val KEY_VIDEO_PLAYER_SOUND_EFFECT_ON = "key_video_player_sound_effect_on"



    // 記錄player網路警告
    const val KEY_VIDEO_PLAYER_NETWORK_WARNING_HAS_SHOWN = "key_video_player_should_show_network_warning"

    // 記錄mobileloading設定
    const val KEY_CONTENT_MOBILE_LOADING = "content_mobile_loading"
    /**
     * Mobile loading defaults to false.
     */
    const val DEF_VALUE_CONTENT_MOBILE_LOADING = false

    // 記錄中國濾網設定
    const val KEY_CONTENT_CHINA_FILTER = "content_china_filter"
    /**
     * China filter defaults to false.
     */
    const val DEF_VALUE_CONTENT_CHINA_FILTER = false

    // 記錄分級提醒設定
    const val KEY_CONTENT_RATING_REMIND = "content_rating_remind"
    /**
     * Rating reminder is the only one of these three content settings that defaults to true.
     */
    const val DEF_VALUE_CONTENT_RATING_REMIND = true

    // 推播頻道資訊
    const val KEY_PUSH_CHANNEL_INFO = "key_push_channel_info"

    // 推播頻道開關
    const val KEY_PUSH_CHANNEL_SWITCH = "key_push_channel_switch"
    // 預設值：十個頻道全部開啟
    const val DEF_VALUE_PUSH_CHANNEL_SWITCH = "[1,1,1,1,1,1,1,1,1,1]"


    /*
    目前preference版本
     */
    const val KEY_CURRENT_SHARE_PREFERENCE_VERSION = "key_current_share_preference_version"

    /*
     * 新功能提示列表
     */
    @Deprecated(message = "Since v5.3.6, remove this feature")
    const val KEY_NEW_FEATURE_HINT_LIST = "key_new_feature_hint_list"

    /*
    * 上次通知的資料
    */
    const val KEY_PREVIOUS_NOTIFICATION_DATA = "key_previous_notification_data"


    /*
     * 首頁即時新聞-推薦新聞-直接打開相關新聞
     */
    @Deprecated(message = "Since v5.5.7, no longer use this key")
    const val KEY_CONTENT_RECOMMEND_NEWS_ENABLED = "key_recommend_news_enabled"
    /**
     * The deprecation on the line above covers only KEY_CONTENT_RECOMMEND_NEWS_ENABLED; this
     * default and the two constants below stay undeprecated.
     */
    const val DEF_VALUE_RECOMMEND_NEWS = false
    /**
     * Fake recommended-news data is a separate entry from the deprecated recommend key.
     */
    const val KEY_CONTENT_REC_NEWS_FAKE_DATA_ENABLED = "key_rec_news_fake_data_enabled"
    /**
     * False, matching the recommend default above.
     */
    const val DEF_VALUE_REC_NEWS_FAKE_DATA = false

    /*
    * 會員中心小工具提示
    */
    @Deprecated(message = "Since v5.5.7, shortcut has been removed from member center")
    const val KEY_SHOWCASE_VIEW_MEMBER_CENTER_WIDGET = "key_showcase_view_member_center_widget"

    /*
    * 首頁-新聞內容頁-手勢滑動
    */
    const val KEY_SHOWCASE_VIEW_NEWS_GESTURE = "key_showcase_view_news_gesture"

    /*
    * 直播-直橫版手勢滑動
    */
    const val KEY_SHOWCASE_VIEW_PLAYER_VIDEO_VERTICAL_GUSTURE = "key_showcase_view_player_video_vertical_gusture"

    /*
    *  活動播放器手勢提示
    */
    @Deprecated(message = "Since v6.6.0, shortcut has been removed from member center")
    const val KEY_SHOWCASE_VIEW_EVENT_PLAYER_GESTURE = "key_showcase_view_event_player_gesture"

    /*
    * 心情票選提示
    */
    const val KEY_SHOWCASE_MOOD_VOTING = "key_showcase_mood_voting"

    /*
    * 排行榜提示
    */
    const val KEY_SHOWCASE_VIEW_LEADERBOARD = "key_showcase_view_leaderboard"

    /*
    * 列表手勢提示
    */
    const val KEY_SHOWCASE_VIEW_LIST_GESTURE = "key_showcase_view_list_gesture"

    @Deprecated(message = "Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_ADD_VIDEO_CHANNEL = "key_showcase_view_add_video_channel"
    @Deprecated(message = "Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_LIST_BUTTON = "key_showcase_view_list_button"
    @Deprecated(message = "Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_LIST_BUTTON_FAV = "key_showcase_view_list_button_fav"
    @Deprecated(message = "Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_LIST_LAYOUT = "key_showcase_view_list_layout"
    @Deprecated(message = "Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_LIST_REC = "key_showcase_view_list_recommend"
    @Deprecated(message = "Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_TV_WALL_CLICK = "key_showcase_view_tv_wall_click"
    /**
     * The last of the seven showcase keys deprecated together.
     */
    @Deprecated(message = "Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_TV_WALL_CLICK_CHAT = "key_showcase_view_tv_wall_click_chat"


    /*
    * 子分類書籤提示
    */
    @Deprecated(message = "Since v5.2.0, no longer use this key to show subcategory bookmark promotion.")
    const val KEY_SHOWCASE_VIEW_SUBCATEGORY_BOOKMARK = "key_showcase_view_subcategory_bookmark"

    /*
    * 即時新聞-新聞列表頁-tags搜尋
    */
    @Deprecated(message = "Since v5.2.0, no longer use this key to show tag search promotion.")
    const val KEY_SHOWCASE_VIEW_TAG_SEARCH = "key_showcase_view_tag_search"

    /*
    * 小工具設定提示
    */
    const val KEY_SHOWCASE_VIEW_WIDGET_SETTING = "key_showcase_view_widget_setting"

    /*
      寵物會員提示
    */
    @Deprecated(message = "Since v6.6.0, no longer use this key to show pet showcase.")
    const val KEY_SHOWCASE_PET_MEMBER = "key_showcase_pet_member"

    /**
     * 上次的天氣城市
     */
    const val KEY_APP_LAST_CITY = "key_app_last_city"

    /**
     * The location update expiry pairs with a Long default of 0L on the next line, like the
     * comment expiry time.
     */
    const val KEY_LOCATION_UPDATE_EXPIRED_TIME = "key_location_update_expired_time"
    /**
     * 0L keeps the stored type a Long.
     */
    const val DEF_VALUE_LOCATION_UPDATE_EXPIRED_TIME = 0L

    /*播放新聞片-手勢操作提示*/
    const val KEY_VIDEO_GESTURE_TOAST = "key_video_gesture_toast"

    /**
     * Superseded sound key for video news; KEY_VIDEO_PLAYER_SOUND_EFFECT_ON stays active.
     */
    @Deprecated(message = "Since v6.1.0, no longer use this key to store sound effect for video news.")
    const val KEY_VIDEO_NEWS_PLAYER_SOUND_EFFECT_ON = "key_video_news_player_sound_effect_on"


    /**
     * This key and the two below are all deprecated in the same release notes string family as the
     * pet showcase and pet push sync keys above.
     */
    @Deprecated(message = "Since v6.6.0, remove this feature")
    const val KEY_DEV_PET_QUICK_LOGIN_DATA = "key_dev_pet_quick_login_data"
    /**
     * The plain and UI pet push keys mirror the KEY_PUSH_NOTIFICATION and KEY_UI_PUSH_NOTIFICATION
     * pair.
     */
    @Deprecated(message = "Since v6.6.0, no longer use this key to set pet push.")
    const val KEY_PET_PUSH_NOTIFICATION = "key_pet_push_notification"
    @Deprecated(message = "Since v6.6.0, no longer use this key to set pet push.")
    const val KEY_UI_PET_PUSH_NOTIFICATION = "key_ui_pet_push_notification"

    /**
     * The member keys from here on drop the key_ string prefix and have no defaults, so readers
     * must supply fallbacks themselves.
     */
    const val KEY_MEMBER_ID = "member_id"

    const val KEY_MEMBER_TYPE = "member_type"

    const val KEY_MEMBER_VERSION = "member_version"

    const val KEY_MEMBER_VIP = "member_vip"

    const val KEY_MEMBER_VIP_NAME = "member_vip_name"

    const val KEY_MEMBER_PERMISSION = "member_permission"

    /**
     * The access token is stored under a plain string key like every other entry here.
     */
    const val KEY_MEMBER_ACCESS_TOKEN = "member_access_token"

    const val KEY_MEMBER_ACCOUNT = "member_account"

    /**
     * This and the hidden account id below are stored as separate account entries.
     */
    const val KEY_MEMBER_ETMALL_ACCOUNT_ID = "member_etmall_account_id"

    const val KEY_MEMBER_HIDDEN_ACCOUNT_ID = "member_hidden_account_id"

    const val KEY_MEMBER_LOGIN_TIME = "member_login_time"

    const val KEY_MEMBER_TASK_STATE = "member_task_state"

    /**
     * The video list string uses "shared" but the news list string on the next line uses "share";
     * each must stay as written for existing data to be found.
     */
    const val KEY_MEMBER_TASK_SHARED_VIDEO_LIST = "member_task_shared_video_list"
    const val KEY_MEMBER_TASK_SHARED_NEWS_LIST = "member_task_share_news_list"

    const val KEY_MEMBER_TASK_NEWS_READ_LIST = "member_task_news_read_list"

    /**
     * A count entry, stored apart from the read list above.
     */
    const val KEY_MEMBER_TASK_NEWS_NOTIFIED_COUNT = "member_task_news_notified_count"


    /**
     * Stored under its own string, apart from the two shared lists above.
     */
    const val KEY_MEMBER_TASK_SHARED_CONTENT_ID_CACHE = "member_task_shared_content_id_cache"


    /*
     * 首頁選單-分類標籤新功能提示
     */
    @Deprecated(message = "Since v5.9.0, no longer use this key to set tab version.")
    const val PREFIX_KEY_TAB_VERSION = "tab_version"


    /**
     * Deprecated, and no replacement key is named in its message.
     */
    @Deprecated(message = "Since v6.0.0, no longer use this key to store notification ids.")
    const val KEY_NOTIFICATION_QUEUE = "key_notification_queue"


    // 小工具排序
    const val KEY_WIDGET_SORT = "key_widget_sort"

    // 開發者快速登入資料
    const val KEY_DEV_QUICK_LOGIN_DATA = "key_dev_quick_login_data"



    /**
     * Each developer toggle here pairs with a false default; KEY_API_LIST has none.
     */
    const val KEY_ENABLE_JDEV_ACC_COOKIE = "enable_jdev_acc_cookie"
    const val DEF_VALUE_ENABLE_JDEV_ACC_COOKIE = false
    const val KEY_ENABLE_JDEV_APILIST = "enable_jdev_apilist"
    const val DEF_VALUE_ENABLE_JDEV_APILIST = false
    /**
     * No default constant; readers of the API list supply their own.
     */
    const val KEY_API_LIST = "key_api_list"

    /**
     * Launcher log pairs with a false default on the next line.
     */
    const val KEY_LAUNCHER_LOG = "key_launcher_log"
    const val DEF_VALUE_LAUNCHER_LOG = false

    /**
     * The keys from here to the end have no default constants.
     */
    const val KEY_IS_INSTALL_REFERRER_CHECKED = "key_is_install_referrer_checked"

    const val KEY_DONGSEN_BANNER_RECORDS = "key_dongsen_banner_records"
    /**
     * A tab-message flag, stored apart from the banner records above.
     */
    const val KEY_IS_TAB_MESSAGE_SHOWN = "key_is_tab_message_shown"

    /**
     * The danmaku switch has no default here, unlike the content switches above.
     */
    const val KEY_DANMAKU_SWITCH_ON = "key_danmaku_switch_on"

    /**
     * The string lacks the key_ prefix, like the member keys.
     */
    const val KEY_RENEW_PREF = "renew_pref"

    /**
     * Search history gets its own key; no default is defined alongside it.
     */
    const val KEY_SEARCH_HISTORY = "key_search_history"

    const val KEY_DEV_APP_VER_CODE = 0

}
