/*
 * Keeps app-wide data in memory for the running process, with part of it also stored as JSON in
 * preferences. The API list, config, menu list and pre-roll config are read from preferences on
 * first access and then cached. Their setters replace the cached value, then either write the JSON
 * or remove the stored entry when given null. Popular search, ad video info, event tabs and the
 * comment token live only in memory. An access-version counter lets callers check whether they
 * still hold the newest version, and the advertising id is fetched on the IO scheduler.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.AdVideoInfoBean
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.PopularSearchBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean
import net.lantetix.phone.app.model.data.bean.toApiList
import net.lantetix.phone.app.model.data.responsevo.ApiListRespVo
import net.lantetix.phone.app.model.data.responsevo.AppConfigRespVo
import net.lantetix.phone.app.model.data.responsevo.toAppConfig
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtDeviceUtils
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin keeps one instance bound to IEtAppData, so every caller shares these cached fields.
 */
@Single(binds = [IEtAppData::class])
class EtAppDataImpl(context: Context) : IEtAppData, KoinComponent {
    val context: Context = context
    /**
     * inject() defers resolving the preference until its first use, not when this class is built.
     */
    private val preferenceLazy: Lazy<IEtPreference> = inject()
    private val preference: IEtPreference by preferenceLazy

    private var apiList: ApiListBean? = null

    override fun getApiList(): ApiListBean {
        var retApi = apiList
        // Reloads when nothing is cached or the cached bean has a blank apiAppConfig. A missing or
        // blank stored string leaves the field unchanged, so such a bean is checked again on every
        // call.
        if (retApi == null || retApi.apiAppConfig.isBlank()) {
            preference.app().apiList
                ?.takeIf { it.isNotBlank() }
                ?.let { json ->
                    apiList = EtGsonUtils.fromJson(json, ApiListBean::class.java)
                }
            retApi = apiList
            // With no cache and no stored JSON, a bean built from an empty response is cached and
            // returned, so this method never returns null.
            if (retApi == null) {
                EtLog.cw(logTag, "[getApiList] no available cache")
                retApi = ApiListRespVo().toApiList()
                apiList = retApi
            } else {
                EtLog.cd(logTag, "[getApiList] restore from cache: $retApi")
            }
        }
        return retApi
    }

    /**
     * The cached field changes before serializing. If toJsonNonSafe throws JsonIOException, the
     * stored entry is removed and the exception is rethrown, which leaves the new bean in memory
     * but nothing in preferences.
     */
    override fun setApiList(apiListBean: ApiListBean?) {
        apiList = apiListBean
        preference.app().run {
            try {
                val jsonStr = apiListBean?.let { EtGsonUtils.toJsonNonSafe(it) }
                if (jsonStr == null) editor.remove("key_api_list") else { this.apiList = jsonStr }
            } catch (ex: JsonIOException) {
                editor.remove("key_api_list")
                throw ex
            }
        }
    }

    private var configBean: ConfigBean? = null

    override fun getConfigBean(): ConfigBean {
        var retVal = configBean
        // Loads only once. If parsing gives null, it falls back to a config built from an empty
        // response, and that config stays cached until setConfigBean replaces it.
        if (retVal == null) {
            retVal = preference.app().appConfig
                .let { jsonStr ->
                    EtGsonUtils.fromJson(jsonStr, ConfigBean::class.java)
                        ?: AppConfigRespVo().toAppConfig().also {
                            EtLog.e(logTag, "I am fake config!")
                        }
                }
            retVal.toString()
            retVal.also { configBean = it }
        }
        return retVal
    }

    override fun setConfigBean(configBean: ConfigBean?) {
        this.configBean = configBean
        preference.app().run {
            val jsonStr = configBean
                ?.let { EtGsonUtils.toJson(it) }
            if (jsonStr == null) editor.remove("config_media") else { this.appConfig = jsonStr }
        }
    }

    private var menuList: List<MenuCampaignBean>? = null

    override fun getMenuList(): List<MenuCampaignBean>? {
        // If the stored list parses to null, the field stays null and preferences are read again
        // on the next call.
        if (menuList == null) {
            preference.app().run {
                this@EtAppDataImpl.menuList = EtGsonUtils.fromJson<List<MenuCampaignBean>>(
                    menuList,
                    object : TypeToken<List<MenuCampaignBean>>() {}.type
                )
                    .apply {
                        "getMenuList, list: $this"
                    }
            }
        }
        return menuList
    }

    override fun setMenuList(menuList: List<MenuCampaignBean>?) {
        this.menuList = menuList
        preference.app().run {
            val jsonStr = menuList
                ?.let { EtGsonUtils.toJson(menuList) }
            if (jsonStr == null) editor.remove("key_menu_list") else { this.menuList = jsonStr }
        }
    }

    private val logTag: String = "EtAppDataImpl"

    private var adVideoInfo: AdVideoInfoBean? = null

    var cachedText: String = ""

    private var preRollConfig: PreRollConfigBean? = null

    private var popularSearch: PopularSearchBean? = null

    private var cEventTabList: List<CEventTabBean>? = null

    private var accessVersion: Int = 0
    /**
     * Both checks compare with the counter, which starts at 0 and changes only through
     * renewAccessVersion.
     */
    override fun isTheNewestVersion(accessVersion: Int): Boolean = accessVersion == this.accessVersion
    /**
     * Same comparison as isTheNewestVersion, but it logs a non-fatal record on mismatch. For
     * example, after two renewals the counter is 2, so canAccess(1, "x") returns false and logs
     * "Top 2 != current 1, x".
     */
    override fun canAccess(version: Int, logMessage: String): Boolean =
        (accessVersion == version)
            .also {
                if (!it) {
                    EtNonFatalLog.log081_RecordMultipleInstanceToUpdateAppData(
                        "Top $accessVersion != current $version, $logMessage"
                    )
                }
            }

    /**
     * Pre-increments and returns the new value, so the first call returns 1 and holders of older
     * numbers then fail canAccess.
     */
    override fun renewAccessVersion(): Int {
        return ++(this.accessVersion)
    }

    /**
     * Nothing runs until subscription; the blocking advertising id lookup then runs on the IO
     * scheduler.
     */
    override fun getAdvertisementId(): io.reactivex.Single<String> = io.reactivex.Single
        .create<String> { emitter ->
            var adIdentifier: String? = null
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(context).let { adInfo ->
                    if (!adInfo.isLimitAdTrackingEnabled) {
                        adIdentifier = adInfo.id
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            }
            // A null or blank id becomes an empty string, which is stored in cachedText and
            // emitted, so a success never carries null.
            cachedText = adIdentifier.let { if (it.isNullOrBlank()) "" else it }
            emitter.onSuccess(cachedText)
        }
        .subscribeOn(Schedulers.io())

    override fun getDeviceId(): String = EtDeviceUtils.getIdentifier(context)

    override fun getPushToken(): String = CMPrefManager.getRegistrationId()

    override fun getFbCommentToken(): String = fbCommentToken

    override fun setFbCommnetToken(token: String) {
        fbCommentToken = token
    }

    /**
     * Held only in memory; it starts empty and is lost when the process ends.
     */
    private var fbCommentToken = ""

    /**
     * Popular search, ad video info and event tabs are also memory-only, with no preference
     * backing.
     */
    override fun getPopularSearchBean(): PopularSearchBean? = popularSearch

    override fun setPopularSearchBean(popularSearch: PopularSearchBean?) {
        this.popularSearch = popularSearch
    }

    override fun getPreRollConfig(): PreRollConfigBean? {
        // The disabled check comes first, so null is returned even when a config is cached.
        if (EtAppController.isPrerollAdDisabled()) return null

        // A missing or blank stored string leaves the field null, so the preference is read again
        // on each call.
        if (preRollConfig == null) {
            preference.preRollAd().preRollConfig
                .takeIf { it.isNotBlank() }
                ?.let { json ->
                    preRollConfig = EtGsonUtils.fromJson(json, PreRollConfigBean::class.java)
                }
            "[getPreRollConfig] $preRollConfig"
        }
        return preRollConfig
    }

    override fun setPreRollConfig(preRollConfig: PreRollConfigBean?) {
        this.preRollConfig = preRollConfig
        preference.preRollAd().run {
            val jsonStr = preRollConfig
                ?.let { EtGsonUtils.toJson(it) }
            // Null removes the stored entry; otherwise the JSON is written through the pre-roll
            // preference.
            if (jsonStr == null) editor.remove("preroll_config") else { this.preRollConfig = jsonStr }
        }
    }

    override fun getAdVideoInfo(): AdVideoInfoBean? = adVideoInfo

    override fun setAdVideoInfo(adVideoInfo: AdVideoInfoBean?) {
        this.adVideoInfo = adVideoInfo
    }

    override fun getCEventTabList(): List<CEventTabBean>? = cEventTabList

    override fun setCEventTabList(cEventTabList: List<CEventTabBean>?) {
        this.cEventTabList = cEventTabList
    }
}
