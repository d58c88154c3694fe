/*
 * Answers build-time feature and product questions for the rest of the app from one shared object.
 * Most flags and campaign strings are read by key through constant(...) inside Lazy holders, so
 * each is looked up on first use and then reused. Per-type checks combine a TypeSupport entry from
 * the support map with isApiReady, which also needs the configured API list. Ad checks all go
 * through isAdsDisabled, which reads preference and member providers from Koin on every call.
 */
package net.lantetix.phone.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import app.callbacks3.TypeSupport
import net.lantetix.module.common.extensions.isSmallerThan720P
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.responsevo.NewsPluginsRespVo
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.common.menus.SubMenuDef
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object EtAppController : KoinComponent {
    const val IS_DEVELOP_APK: Boolean = false

    @SuppressWarnings("MagicNumber")
    private val supportMap: Lazy<Map<String, TypeSupport>> = lazy { constant(ConstantKey.BUILD_TYPE_SUPPORT_MAP) }
    private val dmpProperty: Lazy<String> = lazy { constant<String>(ConstantKey.BUILD_DMP_PROPERTY) }
    private val favoriteChannelFeature: Lazy<Boolean> =
        lazy { constant<Boolean>(ConstantKey.BUILD_FEATURE_FAVORITE_CHANNEL) }
    private val ga4TrackingDisabled: Lazy<Boolean> =
        lazy { constant<Boolean>(ConstantKey.BUILD_FEATURE_GA4_TRACKING_DISABLED) }
    private val pushChannelFeature: Lazy<Boolean> = lazy { constant<Boolean>(ConstantKey.BUILD_FEATURE_PUSH_CHANNEL) }
    private val newsReadSupported: Lazy<Boolean> = lazy { constant(ConstantKey.BUILD_FEATURE_NEWS_READ) }
    @Suppress("unused")
    private val featureSwitchG: Lazy<Boolean> = lazy { false }
    @Suppress("unused")
    private val featureSwitchH: Lazy<Boolean> = lazy { false }
    private val inviteCodeSupported: Lazy<Boolean> = lazy { constant<Boolean>(ConstantKey.BUILD_FEATURE_INVITE_CODE) }
    private val weatherSupported: Lazy<Boolean> = lazy { constant<Boolean>(ConstantKey.BUILD_FEATURE_WEATHER) }
    private val emiBannerSupported: Lazy<Boolean> = lazy { constant(ConstantKey.BUILD_FEATURE_EMI_BANNER) }
    private val etTaskSupported: Lazy<Boolean> = lazy { constant(ConstantKey.BUILD_FEATURE_ET_TASK) }
    private val etPetsSupported: Lazy<Boolean> = lazy { constant(ConstantKey.BUILD_FEATURE_ET_PETS) }
    @Suppress("unused")
    private val featureSwitchN: Lazy<Boolean> = lazy { false }
    private val gmaWebViewSupported: Lazy<Boolean> = lazy { constant<Boolean>(ConstantKey.BUILD_FEATURE_GMA_WEBVIEW) }
    private val tutorialSupported: Lazy<Boolean> = lazy { constant<Boolean>(ConstantKey.BUILD_FEATURE_TUTORIAL) }
    private val shortcutBubbleSupported: Lazy<Boolean> = lazy { constant(ConstantKey.BUILD_FEATURE_SHORTCUT_BUBBLE) }

    /**
     * Nullable, so callers of getSearchNewsKind must handle a missing kind.
     */
    private val searchNewsKind: Lazy<Int?> = lazy { constant<Int>(ConstantKey.BUILD_SEARCH_NEWS_KIND) }
    internal val bookmarkNewsCampaign: Lazy<String> =
        lazy { constant<String>(ConstantKey.BUILD_BOOKMARK_NEWS_CAMPAIGN) }
    internal val bookmarkVideoCampaign: Lazy<String> =
        lazy { constant<String>(ConstantKey.BUILD_BOOKMARK_VIDEO_CAMPAIGN) }
    @Deprecated("v6.1.0, remove subcategory feature")
    internal val bookmarkSubcategoryCampaign: Lazy<String> =
        lazy { constant<String>(ConstantKey.BUILD_BOOKMARK_SUBCATEGORY_CAMPAIGN) }
    internal val bookmarkProgramCampaign: Lazy<String> =
        lazy { constant<String>(ConstantKey.BUILD_BOOKMARK_PROGRAM_CAMPAIGN) }
    internal val regSrc: Lazy<String> = lazy { constant(ConstantKey.BUILD_REGISTER_SOURCE) }
    private val noAdSettingSupported: Lazy<Boolean> = lazy { constant(ConstantKey.BUILD_FEATURE_NO_AD_SETTING) }
    const val isEtstarProductFlavor: Boolean = false
    const val isEtstarcnProductFlavor: Boolean = false
    const val isLantetixProductFlavor: Boolean = true
    @Suppress("unused")
    const val isAutoScrollSupported: Boolean = false

    @Suppress("MagicNumber")
    fun getSupportMap(): Map<String, TypeSupport> = supportMap.value

    fun getDmpProperty(): String = dmpProperty.value

    /**
     * Android 11, 12 and 12L (SDK 30 to 32) get the display icon, and every other version gets the
     * background drawable; for example SDK 33 takes the else branch.
     */
    fun getAudioPlayerDisplayIconUri(): Uri {
        val displayIconId = when (Build.VERSION.SDK_INT) {
            Build.VERSION_CODES.R,
            Build.VERSION_CODES.S,
            Build.VERSION_CODES.S_V2 -> R.drawable.main_ic_audio_player_display_icon
            else -> R.drawable.main_ic_audio_player_bg
        }
        // Builds an android.resource URI from the app package and the numeric drawable id, so the
        // resource can be referenced by URI.
        return Uri.parse("android.resource://net.lantetix.phone/$displayIconId")
    }

    fun getBookmarkNewsCampaign(): String = bookmarkNewsCampaign.value

    fun getBookmarkProgramCampaign(): String = bookmarkProgramCampaign.value

    fun getBookmarkSubcategoryCampaign(): String = bookmarkSubcategoryCampaign.value

    fun getBookmarkVideoCampaign(): String = bookmarkVideoCampaign.value

    fun getRegSrc(): String = regSrc.value

    fun getSearchNewsKind(): Int? = searchNewsKind.value

    fun hasShortcutCategoryList(id: Long): Boolean {
        return SubMenuDef.isFocusNewsId(id) || SubMenuDef.isRecNewsId(id)
    }

    /**
     * Ads count as disabled when any one of three sources says so. For example, a member without
     * no-ad status but with the developer toggle on still gets true.
     */
    fun isAdsDisabled(): Boolean {
        val prefProvider: IEtPreference = get()
        val memberXProvider: IEtMemberX = get()
        // The premium preference only counts while the no-ad setting feature is on; with the
        // feature off, enableNoAd is ignored.
        val premiumNoAd: Boolean = isNoAdSettingSupported() && prefProvider.premium().enableNoAd
        val memberNoAd: Boolean = memberXProvider.isNoAd
        val devDisableAd: Boolean = prefProvider.develop().devDisableAppAds
        return premiumNoAd || memberNoAd || devDisableAd
    }

    // type "n" is only ready once the invoice info API is configured
    @SuppressWarnings("MagicNumber")
    fun isApiReady(key: String?): Boolean {
        // Every key other than "n" is ready at once, including a null key, since null is not equal
        // to "n".
        return key != "n" || !EtProvider.appData.apiList.apiGetInvoiceInfo.isBlank()
    }

    fun isCoverAdDisabled(): Boolean = isAdsDisabled()

    fun isEdgeToEdgeSupported(context: Context): Boolean {
        // Both the runtime check and a target SDK of 35 or higher are required; an app targeting
        // 34 gets false even on a newer device.
        return EtEnvironment.isAtLeastVersionV && context.applicationInfo.targetSdkVersion >= 35
    }

    fun isEmiBannerSupported(): Boolean = emiBannerSupported.value

    /**
     * True only when the scheme equals one of the three scheme string resources exactly; the
     * comparison is case-sensitive.
     */
    fun isEtFamilyScheme(scheme: String?): Boolean {
        val resProvider = EtProvider.stringRes
        return resProvider.toString(R.string.et_scheme_lantetix) == scheme
                || resProvider.toString(R.string.et_scheme_etstar) == scheme
                || resProvider.toString(R.string.et_scheme_etstarcn) == scheme
    }

    fun isEtPetsSupported(): Boolean = etPetsSupported.value

    fun isEtTaskSupported(): Boolean = etTaskSupported.value

    @SuppressWarnings("MagicNumber")
    fun isFansMenuTypeSupported(type: String?): Boolean {
        if (type == null) return false
        return when (type) {
            "a" -> true
            "e" -> true
            else -> false
        }
    }

    fun isFansReadyLaunched(): Boolean {
        // The fans feature counts as launched once its menu API entry is non-blank.
        return !EtProvider.appData.apiList.apiFansMenu.isBlank()
    }

    fun isFeatureFavoriteChannelEnabled(): Boolean = favoriteChannelFeature.value

    fun isFeatureGa4TrackingDisabled(): Boolean = ga4TrackingDisabled.value

    fun isFeaturePushChannelEnabled(): Boolean = pushChannelFeature.value

    fun isFeatureTutorialSupported(): Boolean = tutorialSupported.value

    fun isGetAllSubcategoriesSupported(): Boolean {
        return !EtProvider.appData.apiList.apiFrBobuting003.isBlank()
    }

    fun isGMAWebViewSupported(): Boolean = gmaWebViewSupported.value

    fun isInviteCodeSupported(): Boolean = inviteCodeSupported.value

    fun isListAdDisabled(m1Type: String): Boolean {
        // Also disabled when m1Type is not in SUPPORT_LIST_AD_TYPES; if that list is empty, all()
        // returns true and list ads are always disabled.
        return isAdsDisabled() || EtConst.SUPPORT_LIST_AD_TYPES.all { it != m1Type }
    }

    @SuppressWarnings("MagicNumber")
    fun isMemberCenterShortcutSupported(type: String?): Boolean {
        if (type == null) return false
        // A type absent from the map yields null, and null == true is false, so unknown types are
        // rejected before isApiReady is consulted.
        return getSupportMap()[type]?.memberCenterShortcut == true && isApiReady(type)
    }

    @SuppressWarnings("MagicNumber")
    fun isMenuTypeSupported(type: String?): Boolean {
        if (type == null) return false
        return getSupportMap()[type]?.menu == true && isApiReady(type)
    }

    fun isNewsPageAdDisabled(): Boolean = isAdsDisabled()

    @SuppressWarnings("MagicNumber")
    fun isNewsPluginTypeSupported(data: NewsPluginsRespVo.Data, type: String): Boolean {
        // Each plugin subtype reads its own flag for the same type; any other Data subtype is
        // never supported.
        return when (data) {
            is NewsPluginsRespVo.Image -> getSupportMap()[type]?.naviImagePlugin == true
            is NewsPluginsRespVo.RealTime -> getSupportMap()[type]?.realtimePlugin == true
            is NewsPluginsRespVo.Shorts -> getSupportMap()[type]?.shortVideoPlugin == true
            else -> false
        }
    }

    fun isNewsReadSupported(): Boolean = newsReadSupported.value

    fun isNoAdSettingSupported(): Boolean = noAdSettingSupported.value

    fun isPrerollAdDisabled(): Boolean = isAdsDisabled()

    fun isPushTypeReadyLaunched(type: String?): Boolean {
        if (type == null) return false
        // A type must first be marked for push in the support map, and is only treated as launched
        // once its API is also ready.
        return if (isPushTypeSupported(type)) isApiReady(type) else false
    }

    @SuppressWarnings("MagicNumber")
    fun isPushTypeSupported(type: String?): Boolean {
        if (type == null) return false
        // Unlike the other per-type checks, this one ignores isApiReady.
        return getSupportMap()[type]?.push == true
    }

    @SuppressWarnings("MagicNumber")
    fun isRealtimeTypeSupported(type: String?): Boolean {
        if (type == null) return false
        return getSupportMap()[type]?.realtime == true && isApiReady(type)
    }

    fun isShortcutBubbleSupported(): Boolean = shortcutBubbleSupported.value

    fun isSmallPhoneScreen(context: Context): Boolean = context.isSmallerThan720P

    @SuppressWarnings("MagicNumber")
    fun isSubChannelTypeSupported(type: String?): Boolean {
        if (type == null) return false
        return getSupportMap()[type]?.subchannel == true && isApiReady(type)
    }

    fun isVideoContentAdDisabled(): Boolean = isAdsDisabled()

    @SuppressWarnings("MagicNumber")
    fun isVideoFeaturedBannerSupported(type: String?): Boolean {
        if (type == null) return false
        return getSupportMap()[type]?.videoFeaturedBanner == true && isApiReady(type)
    }

    fun isWeatherSupported(): Boolean = weatherSupported.value

    fun isWidgetAdDisabled(): Boolean = isAdsDisabled()

    const val PRODUCT_FLAVOR_BETA: String = "beta"
    const val PRODUCT_FLAVOR_ONLINE: String = "online"
    const val PRODUCT_FLAVOR_UAT: String = "uat"
}
