/*
 * Holds app configuration returned as a response and, being Parcelable, can be passed between
 * Android components; the two update flags are derived from the forceUpdateSettings string.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.BaseRespVo

/**
 * Parcelize writes only primary-constructor properties, so activeUserExpiredTime is not parcelled
 * and comes back as 0.
 */
@Parcelize
data class ConfigBean(
        var version: Int,
        var forceUpdateSettings: String,
        var forceUpdateMsg: String,
        var isNativePlayerEnabled: Boolean,
        var imaPrerollUrl: String,
        var forceDisplayMenuIds: List<Long>,
        var imaInterval: Int,
        var menu: String,
        var realTime: String,
        var naviEvent: String,
        var naviWebView: String,
        var imaLiveInterval: Int,
        var imaLivePrerollUrl: String,
        var launcherBgUrl: String,
        var launcherImgUrl: String,
        var launchAd: String,
        var launchAdTimeInterval: Long,
        var hiddenMenuIds: List<Long>,
        var countryCode: String,
        var newsPageAd: String,
        var newsPageAdInterval: Int,
        val newsReloadHostSet: Set<String>
) : BaseRespVo(), Parcelable {
    var activeUserExpiredTime: Long = 0

    /**
     * Exact, case-sensitive match: "force" yields false.
     */
    val isForceUpdate get() = "FORCE" == forceUpdateSettings

    /**
     * Any value other than "FORCE" or "REMIND" leaves both flags false.
     */
    val isRemindUpdate get() = "REMIND" == forceUpdateSettings
}
