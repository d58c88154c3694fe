/*
 * Gives typed access to groups of stored settings, one group per area of the app such as app
 * state, ads, push, members, developer switches and layout. A single EtPreferenceHost hands out
 * one editor per group name, and each group class wraps that editor. Most group properties are
 * delegated to the small delegate classes at the end, which forward every read and write to the
 * editor under a fixed key with a default. Callers reach a group only through the accessor
 * functions, and each group object is built the first time its accessor runs.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import kotlin.reflect.KProperty
import net.lantetix.module.common.interfaces.IEtBasePreference
import org.koin.core.annotation.Single
import ri.LaunchSyncCoroutine

/**
 * SharePreference of et provider, all reference accessing should be wrapped inside inner class.
 */
@Single(binds = [IEtPreference::class])
@StabilityInferred(parameters = 0)
class EtPreference constructor(
    applicationContext: Context
) : IEtPreference {

    /**
     * Each accessor returns the value of the matching lazy field, so the first call builds the
     * group object and every later call returns that same instance. The return types mix
     * IEtBasePreference, IEtPreference and IEtPetMemberPref, so callers see only the members of
     * the declared interface.
     */
    override fun app(): IEtBasePreference.IAppPref = appPref.value
    override fun showcase(): IEtBasePreference.IShowcasePref = showcasePref.value
    override fun cloudMessage(): IEtPreference.ICloudMessagePref = cloudMessagePref.value
    override fun preRollAd(): IEtPreference.IPreRollAd = preRollAdPref.value
    /**
     * Both videoAd() and video() return a VideoPref, but the two objects wrap editors obtained
     * under different names, "lantetix_ad_videoad" and "lantetix_video".
     */
    override fun videoAd(): IEtBasePreference.IBasePref = videoAdPref.value
    override fun coverAd(): IEtBasePreference.ICoverAdPref = coverAdPref.value
    override fun video(): IEtBasePreference.IBasePref = videoPref.value
    override fun tabSettingsDisplayed(): IEtBasePreference.IBasePref = tabSettingsDisplayedPref.value
    override fun tabSettingsHide(): IEtBasePreference.IBasePref = tabSettingsHidePref.value
    override fun memberX(): IEtPreference.IMemberXPref = memberXPref.value
    override fun memberTask(): IEtPreference.IMemberTaskPref = memberTaskPref.value
    override fun push(): IEtPreference.IPushPref = pushPref.value
    override fun develop(): IEtBasePreference.IDevelopPref = developPref.value
    override fun premium(): IEtPreference.IPremiumPref = premiumPref.value
    override fun location(): IEtPreference.ILocationPref = locationPref.value
    override fun petMember(): IEtPetMemberPref = petMemberPref.value
    override fun layoutPreference(): IEtPreference.ILayoutPref = layoutPref.value

    /**
     * One host is shared by every group, and each group asks it for an editor by its own name. The
     * lazy blocks below read this field only when an accessor runs, which is after the constructor
     * has assigned it.
     */
    private val preferenceHost = EtPreferenceHost(applicationContext)
    /**
     * lazy without a mode argument uses Kotlin's synchronized mode, so concurrent first calls to
     * app() build only one AppPref. Changing a group name string here makes that group read from a
     * different editor name than before.
     */
    private val appPref = lazy { AppPref(preferenceHost.editor("lantetix_apps")) }
    private val showcasePref = lazy { ShowcasePref(preferenceHost.editor("lantetix_showcase")) }
    private val preRollAdPref = lazy { PreRollAdPref(preferenceHost.editor("lantetix_preroll_ad_state")) }
    /**
     * This field reuses the VideoPref class instead of a dedicated ad class. Only the editor name
     * sets it apart from videoPref.
     */
    private val videoAdPref = lazy { VideoPref(preferenceHost.editor("lantetix_ad_videoad")) }
    private val coverAdPref = lazy { CoverAdPref(preferenceHost.editor("lantetix_cover_ad")) }
    private val videoPref = lazy { VideoPref(preferenceHost.editor("lantetix_video")) }
    /**
     * The two tab-settings groups declare no properties of their own. They expose only the editor
     * that IBasePref requires.
     */
    private val tabSettingsDisplayedPref = lazy { TabSettingsDisplayedPref(preferenceHost.editor("tab_settings_displayed")) }
    private val tabSettingsHidePref = lazy { TabSettingsHidePref(preferenceHost.editor("tab_settings_hide")) }
    private val memberXPref = lazy { MemberXPref(preferenceHost.editor("memberx")) }
    private val memberTaskPref = lazy { MemberTaskPref(preferenceHost.editor("member_task")) }
    private val cloudMessagePref = lazy { CloudMessageAdPref(preferenceHost.editor("lantetix_cloud_message")) }
    private val pushPref = lazy { PushPref(preferenceHost.editor("lantetix_push")) }
    private val developPref = lazy { DevelopPref(preferenceHost.editor("lantetix_develop")) }
    private val premiumPref = lazy { PremiumPref(preferenceHost.editor("lantetix_premium")) }
    private val locationPref = lazy { LocationPref(preferenceHost.editor("lantetix_location")) }
    private val petMemberPref = lazy { PetMemberPref(preferenceHost.editor("pet_member")) }
    private val layoutPref = lazy { LayoutPref(preferenceHost.editor("lantetix_layout")) }

    /**
     * Holds general app state. Boolean entries go through LaunchSyncCoroutine, while String, Int
     * and Long entries use the typed delegates below, each bound to a fixed key and a default.
     */
    @StabilityInferred(parameters = 0)
    class AppPref(override val editor: IEtBasePreference.IEditor) : IEtBasePreference.IAppPref {
        override var contentRatingRemind by LaunchSyncCoroutine(editor, "content_rating_remind", true)
        override var contentMobileLoading by LaunchSyncCoroutine(editor, "content_mobile_loading", false)
        override var recommendNewsEnabled by LaunchSyncCoroutine(editor, "key_recommend_news_enabled", false)
        /**
         * Each read calls the editor again, because the delegate keeps no cached copy. A value
         * written through the property is seen on the next read only as far as the editor returns
         * it.
         */
        override var encryptCookieIdentifier by StrDelegate(editor, "en_cookie_identifier", "")
        override var renewPref by IntDelegate(editor, "renew_pref", 0)
        override var appConfig by StrDelegate(editor, "config_media", "")
        override var launchBgCache by StrDelegate(editor, "key_launch_bg_cache", "")
        override var launchFgCache by StrDelegate(editor, "key_launch_fg_cache", "")
        override var danmakuSwitchOn by LaunchSyncCoroutine(editor, "key_danmaku_switch_on", true)
        override var favoriteChsFinishedIds by StrDelegate(editor, "key_favorite_chs_finished_ids", "")
        override var videoPlayerSoundEffectOn by LaunchSyncCoroutine(editor, "key_video_player_sound_effect_on", true)
        override var searchHistory by StrDelegate(editor, "key_search_history", "")
        override var apiList by StrDelegate(editor, "key_api_list", "")
        override var previousNotificationData by StrDelegate(editor, "key_previous_notification_data", "")
        override var fontSizeScale by IntDelegate(editor, "key_font_size_scale", 0)
        override var last004SuccessResponseDateTime by StrDelegate(editor, "key_last_004_success_response_date_time", "")
        override var appWeatherLastDayPeriod by LongDelegate(editor, "key_app_weather_last_day_period", 0L)
        /**
         * Unlike the other string entries in this group, the default here is "unknown" rather than
         * an empty string.
         */
        override var appWeatherUserSelectedCity by StrDelegate(editor, "key_app_weather_user_selected_city", "unknown")
        override var appWeatherPermissionLocationShown by LaunchSyncCoroutine(editor, "key_app_weather_permission_location_shown", false)
        override var appLastCity by StrDelegate(editor, "key_app_last_city", "")
        override var videoPlayerShouldShowNetworkWarning by LaunchSyncCoroutine(editor, "key_video_player_should_show_network_warning", false)

        /**
         * The previous and current version-code entries both default to 0, so before either is
         * first written they read as equal.
         */
        override var isFirstOpenApp by LaunchSyncCoroutine(editor, "key_is_first_open_app", true)
        override var previousAppVerCode by IntDelegate(editor, "key_previous_app_ver_code", 0)
        override var currentAppVerCode by IntDelegate(editor, "key_current_app_ver_code", 0)
        override var isTabMessageShown by LaunchSyncCoroutine(editor, "key_is_tab_message_shown", false)
        override var widgetSort by StrDelegate(editor, "key_widget_sort", "")
        override var isInstallReferrerChecked by LaunchSyncCoroutine(editor, "key_is_install_referrer_checked", false)
        override var chromeVersion by StrDelegate(editor, "key_chrome_version", "")
        override var isChromeVersionDetected by LaunchSyncCoroutine(editor, "key_is_chrome_version", false)
        override var shortcutsVersion by IntDelegate(editor, "key_shortcuts_version", 0)
        /**
         * Long entries default to 0L when nothing has been stored under the key.
         */
        override var commentMessageExpiredTime by LongDelegate(editor, "key_comment_message_expired_time", 0L)
        override var currentSharePreferenceVersion by IntDelegate(editor, "key_current_share_preference_version", 0)
        override var menuList by StrDelegate(editor, "key_menu_list", "")
        override var videoGestureToast by LaunchSyncCoroutine(editor, "key_video_gesture_toast", false)
    }

    @StabilityInferred(parameters = 0)
    class CloudMessageAdPref(override val editor: IEtBasePreference.IEditor) : IEtPreference.ICloudMessagePref {
        override var cmToken by StrDelegate(editor, "key_cm_token", "")
    }

    @StabilityInferred(parameters = 0)
    class PushPref(override val editor: IEtBasePreference.IEditor) : IEtPreference.IPushPref {
        override var pushNotification by LaunchSyncCoroutine(editor, "key_push_notification", true)
        override var pushUiNotification by LaunchSyncCoroutine(editor, "key_ui_push_notification", true)
        override var pushLight by LaunchSyncCoroutine(editor, "key_push_light", true)
        override var pushSound by LaunchSyncCoroutine(editor, "key_push_sound", true)
        override var pushVibration by LaunchSyncCoroutine(editor, "key_push_vibration", true)
        /**
         * The value is kept as one plain string. The delegate does no parsing, so any code that
         * needs the individual entries must split this text itself.
         */
        override var pushChannelSwitch by StrDelegate(editor, "key_push_channel_switch", "[1,1,1,1,1,1,1,1,1,1]") // 初始10個通知
        override var pushChannelInfo by StrDelegate(editor, "key_push_channel_info", "")
    }

    @StabilityInferred(parameters = 0)
    class PreRollAdPref(override val editor: IEtBasePreference.IEditor) : IEtPreference.IPreRollAd {
        override var preRollConfig by StrDelegate(editor, "preroll_config", "")
        override var lastConsumedVideoId by LongDelegate(editor, "last_consumed_video_id", 0L)
        override var lastConsumedLiveId by LongDelegate(editor, "last_consumed_live_id", 0L)

        /**
         * The key is "preroll_ad_count_live" or "preroll_ad_count_vod" joined to boardId by an
         * underscore. For example, isLive=true with boardId "12" reads "preroll_ad_count_live_12",
         * and a counter that was never written reads 0.
         */
        override fun getConsumedCount(isLive: Boolean, boardId: String): Int {
            return editor.readInt("${if (isLive) "preroll_ad_count_live" else "preroll_ad_count_vod"}_$boardId", 0)
        }

        /**
         * This must build the key exactly as getConsumedCount does. If the two differ, a stored
         * count would never be read back.
         */
        override fun setConsumedCount(isLive: Boolean, boardId: String, count: Int) {
            editor.writeInt("${if (isLive) "preroll_ad_count_live" else "preroll_ad_count_vod"}_$boardId", count)
        }
    }

    /**
     * The small layout is the default until the user picks the large one.
     */
    @StabilityInferred(parameters = 0)
    class LayoutPref(override val editor: IEtBasePreference.IEditor) : IEtPreference.ILayoutPref {
        /**
         * The key string must match the one used in setLargeLayout.
         */
        override fun isLargeLayout(): Boolean = editor.readBoolean("key_news_large_layout", false)

        override fun setLargeLayout(isLarge: Boolean) {
            editor.writeBoolean("key_news_large_layout", isLarge)
        }
    }

    @StabilityInferred(parameters = 0)
    class CoverAdPref(override val editor: IEtBasePreference.IEditor) : IEtBasePreference.ICoverAdPref {
        override var launchAdShow by LaunchSyncCoroutine(editor, "key_launch_ad_show", false)
        override var newsPageAd by IntDelegate(editor, "key_news_page_ad", 0)
        override var appPausedTime by LongDelegate(editor, "key_app_paused_time", 0L)
    }

    /**
     * Declared with no body. The class carries only the editor that IBasePref requires and is
     * reused for two groups.
     */
    @StabilityInferred(parameters = 0)
    class VideoPref(override val editor: IEtBasePreference.IEditor) : IEtBasePreference.IBasePref

    @StabilityInferred(parameters = 0)
    class TabSettingsDisplayedPref(override val editor: IEtBasePreference.IEditor) : IEtBasePreference.IBasePref

    @StabilityInferred(parameters = 0)
    class TabSettingsHidePref(override val editor: IEtBasePreference.IEditor) : IEtBasePreference.IBasePref

    @StabilityInferred(parameters = 0)
    class MemberXPref(override val editor: IEtBasePreference.IEditor) : IEtPreference.IMemberXPref {
        override var userId by StrDelegate(editor, "member_id", "")
        override var account by StrDelegate(editor, "member_account", "")
        override var token by StrDelegate(editor, "member_access_token", "")
        override var version by IntDelegate(editor, "member_version", 1)
        override var hiddenAccountId by StrDelegate(editor, "member_hidden_account_id", "")
        override var loginTime by LongDelegate(editor, "member_login_time", 0L)
        override var etMallAcctId by StrDelegate(editor, "member_etmall_account_id", "")
        override var vip by IntDelegate(editor, "member_vip", -1)
        override var vipName by StrDelegate(editor, "member_vip_name", "")
        override var permission by StrDelegate(editor, "member_permission", "")
    }

    @StabilityInferred(parameters = 0)
    class PetMemberPref(override val editor: IEtBasePreference.IEditor) : IEtPetMemberPref {
        override var userId by StrDelegate(editor, "pet_member_id", "")
        override var account by StrDelegate(editor, "pet_member_account", "")
        override var accountToken by StrDelegate(editor, "pet_member_access_token", "")
        override var name by StrDelegate(editor, "pet_member_name", "")
        override var phone by StrDelegate(editor, "pet_member_phone", "")
        override var cardNumber by StrDelegate(editor, "pet_member_card_number", "")
        override var memberLevel by IntDelegate(editor, "pet_member_level", 0)
        override var taskState by StrDelegate(editor, "pet_member_task_state", "")
    }

    @StabilityInferred(parameters = 0)
    class ShowcasePref(override val editor: IEtBasePreference.IEditor) : IEtBasePreference.IShowcasePref {
        override var newsListGesture by LaunchSyncCoroutine(editor, "key_showcase_view_list_gesture", false)
        override var newsContentGesture by LaunchSyncCoroutine(editor, "key_showcase_view_news_gesture", false)
        override var pushChannel by LaunchSyncCoroutine(editor, "key_showcase_page_push_channel", false)
        override var playerGesture by LaunchSyncCoroutine(editor, "key_showcase_player_gesture", false)
        override var widgetSetting by LaunchSyncCoroutine(editor, "key_showcase_view_widget_setting", false)
        override var favoriteChannels by LaunchSyncCoroutine(editor, "key_showcase_favorite_channel", false)
        override var moodVoting by LaunchSyncCoroutine(editor, "key_showcase_mood_voting", false)
    }

    @StabilityInferred(parameters = 0)
    class MemberTaskPref(override val editor: IEtBasePreference.IEditor) : IEtPreference.IMemberTaskPref {
        override var taskState by StrDelegate(editor, "member_task_state", "")
        override var taskNewsReadList by StrDelegate(editor, "member_task_news_read_list", "")
        override var taskSharedNewsList by StrDelegate(editor, "member_task_share_news_list", "")
        override var taskSharedVideoList by StrDelegate(editor, "member_task_shared_video_list", "")
        /**
         * This Long entry defaults to 0L until it is first written.
         */
        override var taskSharedContentIdCache by LongDelegate(editor, "member_task_shared_content_id_cache", 0L)
        override var notifiedNewsTaskCount by IntDelegate(editor, "member_task_news_notified_count", 0)
    }

    @StabilityInferred(parameters = 0)
    class DevelopPref(override val editor: IEtBasePreference.IEditor) : IEtBasePreference.IDevelopPref {
        override var devContentChinaFilter by LaunchSyncCoroutine(editor, "content_china_filter", false)
        override var devQuickLogin by StrDelegate(editor, "key_dev_quick_login_data", "")
        override var devJdevApiList by LaunchSyncCoroutine(editor, "enable_jdev_apilist", false)
        override var devJdevAccCookie by LaunchSyncCoroutine(editor, "enable_jdev_acc_cookie", false)
        override var devEnableDebugTools by LaunchSyncCoroutine(editor, "enable_debug_tools", false)
        override var devGoogleAds by LaunchSyncCoroutine(editor, "enable_google_ads", true)
        override var devApiDetailLog by LaunchSyncCoroutine(editor, "key_enable_api_detail_log", false)
        override var devApplyRecNewsFakeData by LaunchSyncCoroutine(editor, "key_rec_news_fake_data_enabled", false)
        override var devThirdPartyAdWebView by LaunchSyncCoroutine(editor, "key_show_third_party_ad_webview", false)
        override var devDisableAppAds by LaunchSyncCoroutine(editor, "disable_app_ads", false)
        override var devLauncherLog by LaunchSyncCoroutine(editor, "key_launcher_log", false)
    }

    @StabilityInferred(parameters = 0)
    class PremiumPref(override val editor: IEtBasePreference.IEditor) : IEtPreference.IPremiumPref {
        override var displayNoAdSetting by LaunchSyncCoroutine(editor, "key_display_no_ad_setting", false)
        override var enableNoAd by LaunchSyncCoroutine(editor, "key_enable_no_ad", false)
    }

    @StabilityInferred(parameters = 0)
    class LocationPref(override val editor: IEtBasePreference.IEditor) : IEtPreference.ILocationPref {
        override var updateExpiredTime by LongDelegate(editor, "key_location_update_expired_time", 0L)
    }

    @StabilityInferred(parameters = 0)
    class StrDelegate<REF> constructor(private val editor: IEtBasePreference.IEditor, private val key: String, private val defaultValue: String) {
        operator fun getValue(thisRef: REF, property: KProperty<*>): String = editor.readString(key, defaultValue)
        operator fun setValue(thisRef: REF, property: KProperty<*>, value: String) = editor.writeString(key, value)
    }

    @StabilityInferred(parameters = 0)
    class IntDelegate<REF> constructor(private val editor: IEtBasePreference.IEditor, private val key: String, private val defaultValue: Int) {
        operator fun getValue(thisRef: REF, property: KProperty<*>): Int = editor.readInt(key, defaultValue)
        operator fun setValue(thisRef: REF, property: KProperty<*>, value: Int) = editor.writeInt(key, value)
    }

    @StabilityInferred(parameters = 0)
    class FloatDelegate<REF> constructor(private val editor: IEtBasePreference.IEditor, private val key: String, private val defaultValue: Float) {
        operator fun getValue(thisRef: REF, property: KProperty<*>): Float = editor.readFloat(key, defaultValue)
        operator fun setValue(thisRef: REF, property: KProperty<*>, value: Float) = editor.writeFloat(key, value)
    }

    @StabilityInferred(parameters = 0)
    class LongDelegate<REF> constructor(private val editor: IEtBasePreference.IEditor, private val key: String, private val defaultValue: Long) {
        operator fun getValue(thisRef: REF, property: KProperty<*>): Long = editor.readLong(key, defaultValue)
        operator fun setValue(thisRef: REF, property: KProperty<*>, value: Long) = editor.writeLong(key, value)
    }
}
