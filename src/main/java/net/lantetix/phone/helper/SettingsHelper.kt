/*
 * Builds the rows of a settings list as SettingItemBean objects. Every builder starts from
 * createSimpleItem, which produces a content-type row with a title resource. Builders then add one
 * or more of the following: a subtitle, a next-page flag, a push group type, or a switch tied to a
 * preference editor, a key and a default value. Switch rows are backed by four preference stores
 * (develop, app, premium and push), chosen per row. Preferences, string resources and member data
 * are resolved lazily through Koin, so Koin must be started before any builder touches them.
 */
package net.lantetix.phone.helper

import android.os.Build
import androidx.annotation.StringRes
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.BuildConfig
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SettingItemBean
import net.lantetix.phone.app.model.data.responsevo.SettingItemRespVo
import net.lantetix.phone.app.model.data.responsevo.toSettingItem
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object SettingsHelper : KoinComponent {

    /**
     * Each access goes through the Lazy, so the Koin lookup runs only on first use.
     */
    private val preference: IEtPreference
        get() = preferenceLazy.value

    /**
     * inject() only creates the Lazy; resolution happens at the first value read, not when the
     * object is initialised.
     */
    private val preferenceLazy: Lazy<IEtPreference> = inject()
    private val stringResLazy: Lazy<IEtStringRes> = inject()

    private val memberLazy: Lazy<IEtMemberX> = inject()

    fun createAndroidApiLevelItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_show_android_api_level)
        // The subtitle is the running device's SDK_INT as a string, for example "33".
        item.subtitle = Build.VERSION.SDK_INT.toString()
        return item
    }

    fun createApiListItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_api_list)
        item.hasNextPage = true
        return item
    }

    fun createApiLogItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_api_detail_log)
        // Develop-store switch: the key, the editor and the default false are passed to
        // setSwitchPref.
        item.setSwitchPref(
            preference.develop().editor,
            "key_enable_api_detail_log",
            false
        )
        return item
    }

    fun createAppVersionCodeItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_app_version_code)
        item.subtitle = "6060000"
        return item
    }

    fun createAppVersionItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_system_info)
        item.subtitle = "6.6.0(6060000)"
        return item
    }

    fun createAppVersionNameItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_app_version_name)
        item.subtitle = "6.6.0"
        return item
    }

    fun createBuildVariantItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_build_variants)
        item.subtitle = "newsapp-online-release"
        return item
    }

    fun createChinaFilterItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_china_filter)
        item.setSwitchPref(
            preference.develop().editor,
            "content_china_filter",
            false
        )
        return item
    }

    fun createChromeVersionItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_chrome_version)
        val version = preference.app().chromeVersion
        // An empty stored version falls back to a localized "not yet detected" text from
        // IEtStringRes.
        item.subtitle = if (version == "") {
            stringResLazy.value.toString(R.string.generic_settings_chrome_version_not_yet_detected)
        } else version
        return item
    }

    fun createDebugToolsItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_enable_debug_tools)
        item.setSwitchPref(
            preference.develop().editor,
            "enable_debug_tools",
            false
        )
        return item
    }

    fun createDevDisableAdItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_disable_app_ads)
        item.setSwitchPref(
            preference.develop().editor,
            "disable_app_ads",
            false
        )
        return item
    }

    fun createDeviceAbiItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_show_cpu)
        // The elvis operator turns a null ABI into an empty subtitle.
        item.subtitle = Build.CPU_ABI ?: ""
        return item
    }

    fun createFeatureTutorialItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_feature_tutorials)
        item.hasNextPage = true
        return item
    }

    fun createFontSizeItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_font_size)
        item.hasNextPage = true
        return item
    }

    fun createFooterItem(): SettingItemBean {
        // The footer is a separator row whose title is the footer text.
        return createSeparatorItem(R.string.generic_settings_footer)
    }

    fun createGoogleAdItem(): SettingItemBean {
        // Unlike most develop switches, this one defaults to true.
        val item = createSimpleItem(R.string.generic_settings_google_ads)
        item.setSwitchPref(
            preference.develop().editor,
            "enable_google_ads",
            true
        )
        return item
    }

    fun createJdevAccCookieItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_jdev_member_acc_cookie)
        item.setSwitchPref(
            preference.develop().editor,
            "enable_jdev_acc_cookie",
            false
        )
        return item
    }

    fun createJdevItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_use_jdev_data)
        item.setSwitchPref(
            preference.develop().editor,
            "enable_jdev_apilist",
            false
        )
        return item
    }

    fun createJenkinsBuildNumberItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_build_num)
        val buildNum = BuildConfig.JENKINS_BUILD_NUMBER
        // Only a value equal to 0 produces the fixed label; any other value is shown with a '#'
        // prefix, so 57 becomes "#57".
        item.subtitle = if (buildNum != null && buildNum == 0) {
            "Non-Jenkins build"
        } else {
            "#$buildNum"
        }
        return item
    }

    fun createLauncherLogItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_launcher_log)
        item.setSwitchPref(
            preference.develop().editor,
            "key_launcher_log",
            false
        )
        return item
    }

    fun createMemberItem(): SettingItemBean {
        val item = createSeparatorItem(R.string.generic_settings_member_profile)
        // This assignment runs after createSeparatorItem, so the member type replaces the
        // separator type.
        item.itemType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_MEMBER.ordinal
        item.groupType = SettingItemBean.GroupType.MEMBER
        // Login state and member info are read separately; a null member info leaves the avatar
        // URL and nickname as empty strings.
        item.isLogin = memberLazy.value.isLogin()
        val memberInfo = memberLazy.value.getMemberInfo()
        item.avatarUrl = memberInfo?.pictureUrl ?: ""
        item.nickname = memberInfo?.let {
            // The display name comes from EtPointUtils using both nickname and userId.
            EtPointUtils.getDisplayMemberNickname(it.nickname, it.userId)
        } ?: ""
        item.hasNextPage = true
        return item
    }

    fun createMobileLoadingItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_mobile_loading)
        // This switch is stored in the app preference store rather than the develop store.
        item.setSwitchPref(
            preference.app().editor,
            "content_mobile_loading",
            false
        )
        return item
    }

    fun createNoAdItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_no_ad)
        // This switch is stored in the premium preference store under key_enable_no_ad.
        item.setSwitchPref(
            preference.premium().editor,
            "key_enable_no_ad",
            false
        )
        return item
    }

    fun createNotificationLightItem(): SettingItemBean {
        // Each push row uses the push editor and GroupType.PUSH, so the list can treat them as one
        // group.
        val editor = preference.push().editor
        val item = createSimpleItem(R.string.generic_settings_push_light)
        item.setSwitchPref(editor, "key_push_light", true)
        item.groupType = SettingItemBean.GroupType.PUSH
        return item
    }

    fun createNotificationSoundItem(): SettingItemBean {
        val editor = preference.push().editor
        val item = createSimpleItem(R.string.generic_settings_push_sound)
        item.setSwitchPref(editor, "key_push_sound", true)
        item.groupType = SettingItemBean.GroupType.PUSH
        return item
    }

    fun createNotificationSystemSettingItem(): SettingItemBean {
        // No group type or switch is set here, so this row keeps what createSimpleItem produced.
        return createSimpleItem(R.string.generic_settings_push_sys_setting)
    }

    fun createNotificationVibrationItem(): SettingItemBean {
        val editor = preference.push().editor
        val item = createSimpleItem(R.string.generic_settings_push_vibration)
        item.setSwitchPref(editor, "key_push_vibration", true)
        item.groupType = SettingItemBean.GroupType.PUSH
        return item
    }

    fun createPrivacyPolicyItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_privacy_policy)
        item.hasNextPage = true
        return item
    }

    fun createPushChannelItem(pushChannelNames: String): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_push_channels)
        // The caller's string is shown as given; an empty string gives an empty subtitle.
        item.subtitle = pushChannelNames
        item.groupType = SettingItemBean.GroupType.PUSH
        item.hasNextPage = true
        return item
    }

    fun createPushNotificationItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_push_notification)
        item.setSwitchPref(
            preference.push().editor,
            "key_ui_push_notification",
            true
        )
        item.groupType = SettingItemBean.GroupType.PUSH
        return item
    }

    fun createRestrictedTipItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_restricted_tip)
        // App-store switch that defaults to true.
        item.setSwitchPref(
            preference.app().editor,
            "content_rating_remind",
            true
        )
        return item
    }

    fun createSeparatorItem(@StringRes titleResId: Int): SettingItemBean {
        val item = createSimpleItem(titleResId)
        // Overrides the content type set by createSimpleItem; the title resource is kept.
        item.itemType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal
        return item
    }

    fun createServerVersionCodeItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_show_server_version_code)
        // Read from BuildConfig at build time.
        item.subtitle = BuildConfig.APP_VERSION_CODE.toString()
        return item
    }

    fun createServiceTermItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_service_terms)
        item.hasNextPage = true
        return item
    }

    fun createShow3rdPartyAdWebView(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_show_third_party_ad_webview)
        item.setSwitchPref(
            preference.develop().editor,
            "key_show_third_party_ad_webview",
            false
        )
        return item
    }

    fun createSimpleItem(@StringRes titleResId: Int): SettingItemBean {
        // Each call starts from a newly constructed response object, converted with toSettingItem.
        val item = SettingItemRespVo().toSettingItem()
        // The row type is stored as an enum ordinal, so reordering ITEM_TYPE changes the stored
        // values.
        item.itemType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal
        item.titleResId = titleResId
        return item
    }

    fun createTestRecNewsItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_test_rec_news_data)
        // Develop-store switch keyed by key_rec_news_fake_data_enabled, defaulting to false.
        item.setSwitchPref(
            preference.develop().editor,
            "key_rec_news_fake_data_enabled",
            false
        )
        return item
    }
}
