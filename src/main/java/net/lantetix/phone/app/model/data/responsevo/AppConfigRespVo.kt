/*
 * Holds the client configuration that Gson fills from a JSON response, writing the private fields
 * directly by their serialized names. Each getter swaps a null field for a fixed default: an empty
 * list, 0, 0L, an empty string, or true for the native player switch. None of them returns null
 * even though the return types are nullable. Setters store the value as given, null included, and
 * the next read applies the default again. Several settings, such as menu, realtime and launch ad,
 * are kept as raw strings and are not parsed here.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 客戶端設定 RespVo
 *
 */

@Suppress("RedundantVisibilityModifier")
class AppConfigRespVo {

    // 隱藏 Menu Id 清單
    @SerializedName("hidden_menu_ids")
    private var hiddenMenuIds: List<Long>? = null

    /**
     * An absent hidden_menu_ids reads as an empty list, so toAppConfig can apply !! to it without
     * a null check.
     */
    fun getHiddenMenuIds(): List<Long>? {
        return hiddenMenuIds ?: emptyList()
    }

    /**
     * Storing null here still leaves the getter reporting an empty list, never null.
     */
    fun setHiddenMenuIds(hiddenMenuIds: List<Long>?) {
        this.hiddenMenuIds = hiddenMenuIds
    }

    // 強制顯示 Menu Id 清單
    @Deprecated("No longer use ")
    @SerializedName("force_display_menu_ids")
    private var forceDisplayMenuIds: List<Long>? = null

    fun getForceDisplayMenuIds(): List<Long>? {
        return forceDisplayMenuIds ?: emptyList()
    }

    fun setForceDisplayMenuIds(forceDisplayMenuIds: List<Long>?) {
        this.forceDisplayMenuIds = forceDisplayMenuIds
    }

    // 強制更新的版本號碼
    @SerializedName("version")
    private var version: Int? = null

    /**
     * A response without version reads as 0 rather than null.
     */
    fun getVersion(): Int? {
        return version ?: 0
    }

    fun setVersion(version: Int?) {
        this.version = version
    }

    // 強制更新的提示訊息
    @SerializedName("force_update_msg")
    private var forceUpdateMsg: String? = null

    fun getForceUpdateMsg(): String? {
        return forceUpdateMsg ?: ""
    }

    fun setForceUpdateMsg(forceUpdateMsg: String?) {
        this.forceUpdateMsg = forceUpdateMsg
    }

    // 強制更新類型
    @SerializedName("force_update_settings")
    private var forceUpdateSettings: String? = null

    /**
     * An absent force_update_settings reads as an empty string, which equals neither UPDATE_FORCE
     * nor UPDATE_REMIND.
     */
    fun getForceUpdateSettings(): String? {
        return forceUpdateSettings ?: ""
    }

    fun setForceUpdateSettings(forceUpdateSettings: String?) {
        this.forceUpdateSettings = forceUpdateSettings
    }

    // 強制更新類型 - 強制更新 / 提醒更新
    companion object {
        /**
         * Named values for the force-update type; nothing in this class checks that
         * forceUpdateSettings holds one of them.
         */
        const val UPDATE_FORCE = "FORCE"
        const val UPDATE_REMIND = "REMIND"
    }

    // 動畫廣告匡 Aid URL
    @Deprecated("No longer use ")
    @SerializedName("ima_preroll_url")
    private var imaPrerollUrl: String? = null

    fun getImaPrerollUrl(): String? {
        return imaPrerollUrl ?: ""
    }

    fun setImaPrerollUrl(imaPrerollUrl: String?) {
        this.imaPrerollUrl = imaPrerollUrl
    }

    // 動畫廣告間隔
    @Deprecated("No longer use ")
    @SerializedName("ima_interval")
    private var imaInterval: Int? = null

    /**
     * Deprecated, but still deserialized and still passed on to ConfigBean by toAppConfig.
     */
    fun getImaInterval(): Int? {
        return imaInterval ?: 0
    }

    fun setImaInterval(imaInterval: Int?) {
        this.imaInterval = imaInterval
    }

    // 選單的 JSON
    @SerializedName("menu")
    private var menu: String? = null

    /**
     * The menu arrives as a JSON string and is returned unparsed; when absent it reads as an empty
     * string, which is not itself valid JSON.
     */
    fun getMenu(): String? {
        return menu ?: ""
    }

    fun setMenu(menu: String?) {
        this.menu = menu
    }

    // 即時的 JSON
    @SerializedName("realtime")
    private var realTime: String? = null

    fun getRealTime(): String? {
        return realTime ?: ""
    }

    fun setRealTime(realTime: String?) {
        this.realTime = realTime
    }

    // Navi Event JSON
    @Deprecated("No longer use ")
    @SerializedName("navi_event")
    private var naviEvent: String? = null

    fun getNaviEvent(): String? {
        return naviEvent ?: ""
    }

    fun setNaviEvent(naviEvent: String?) {
        this.naviEvent = naviEvent
    }

    // Navi Webview JSON
    @SerializedName("navi_webview")
    private var naviWebView: String? = null

    /**
     * Raw navigation webview JSON; an absent value reads as an empty string.
     */
    fun getNaviWebView(): String? {
        return naviWebView ?: ""
    }

    fun setNaviWebView(naviWebView: String?) {
        this.naviWebView = naviWebView
    }

    // 直播的動畫廣告 aid URL
    @Deprecated("No longer use ")
    @SerializedName("live_ima_preroll_url")
    private var imaLivePrerollUrl: String? = null

    fun getImaLivePrerollUrl(): String? {
        return imaLivePrerollUrl ?: ""
    }

    fun setImaLivePrerollUrl(adUrl: String?) {
        this.imaLivePrerollUrl = adUrl
    }

    // 直播動畫廣告間隔
    @Deprecated("No longer use ")
    @SerializedName("live_ima_interval")
    private var imaLiveInterval: Int? = null

    fun getImaLiveInterval(): Int? {
        return imaLiveInterval ?: 0
    }

    fun setImaLiveInterval(imaLiveInterval: Int?) {
        this.imaLiveInterval = imaLiveInterval
    }

    // Launcher 圖
    @SerializedName("launcher_img_url")
    private var launcherImgUrl: String? = null

    /**
     * An absent launcher image URL reads as an empty string rather than null, so an empty string
     * stands for no image URL.
     */
    fun getLauncherImgUrl(): String? {
        return launcherImgUrl ?: ""
    }

    fun setLauncherImgUrl(imgUrl: String?) {
        this.launcherImgUrl = imgUrl
    }

    // Launcher 背景圖
    @SerializedName("launcher_bg_url")
    private var launcherBgUrl: String? = null

    fun getLauncherBgUrl(): String? {
        return launcherBgUrl ?: ""
    }

    fun setLauncherBgUrl(imgUrl: String?) {
        this.launcherBgUrl = imgUrl
    }

    // 啟動廣告 JSON
    @SerializedName("launch_ad")
    private var launchAd: String? = null

    fun getLaunchAd(): String? {
        return launchAd ?: ""
    }

    fun setLaunchAd(launchAd: String?) {
        this.launchAd = launchAd
    }

    // 啟動廣告時間間隔（秒）
    @SerializedName("launch_ad_ti")
    private var launchAdTimeIntervalSec: Long? = null

    /**
     * Seconds, 0L when absent; toAppConfig passes this through secToMillis before it reaches
     * ConfigBean.
     */
    fun getLaunchAdTimeIntervalSec(): Long? {
        return launchAdTimeIntervalSec ?: 0L
    }

    fun setLaunchAdTimeIntervalSec(interval: Long?) {
        this.launchAdTimeIntervalSec = interval
    }

    // 新聞重載機制的 Host 清單
    @SerializedName("news_reload_hosts")
    private var newsReloadHosts: List<String>? = null

    /**
     * toAppConfig copies this list into a set, so repeated host names collapse into one entry.
     */
    fun getNewsReloadHosts(): List<String>? {
        return newsReloadHosts ?: emptyList()
    }

    fun setNewsReloadHosts(newsReloadHosts: List<String>?) {
        this.newsReloadHosts = newsReloadHosts
    }

    // 新聞頁廣告 Ads List
    @SerializedName("news_page_ad")
    private var newsPageAd: String? = null

    fun getNewsPageAd(): String? {
        return newsPageAd ?: ""
    }

    fun setNewsPageAd(newsPageAd: String?) {
        this.newsPageAd = newsPageAd
    }

    // 新聞頁廣告間隔
    @SerializedName("news_page_ad_interval")
    private var newsPageAdInterval: Int? = null

    /**
     * An absent interval reads as 0, the same default the other interval getters use.
     */
    fun getNewsPageAdInterval(): Int? {
        return newsPageAdInterval ?: 0
    }

    fun setNewsPageAdInterval(newsPageAdInterval: Int?) {
        this.newsPageAdInterval = newsPageAdInterval
    }

    // 活躍用戶失效期限時間
    @SerializedName("active_user_expired_time")
    private var activeUserExpiredTime: Long? = null

    fun getActiveUserExpiredTime(): Long? {
        return activeUserExpiredTime ?: 0L
    }

    /**
     * The parameter is named hours, but the value is stored unchanged; no unit conversion happens
     * in this setter.
     */
    fun setActiveUserExpiredTime(hours: Long?) {
        this.activeUserExpiredTime = hours
    }

    // 國碼
    @SerializedName("country_code")
    private var countryCode: String? = null

    fun getCountryCode(): String? {
        return countryCode ?: ""
    }

    fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
    }

    // 是否開啟 Native Player: true 開啟 false 關閉
    @Deprecated("No longer use ")
    @SerializedName("native_player_switch")
    private var nativePlayerEnabled: Boolean? = null

    /**
     * Unlike every other getter here, the default is true, so a response without
     * native_player_switch reads as enabled.
     */
    fun isNativePlayerEnabled(): Boolean? {
        return nativePlayerEnabled ?: true
    }

    fun setNativePlayerEnabled(nativePlayerEnabled: Boolean?) {
        this.nativePlayerEnabled = nativePlayerEnabled
    }
}
