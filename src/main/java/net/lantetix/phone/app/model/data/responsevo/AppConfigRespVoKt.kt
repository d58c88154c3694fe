package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.ConfigBean

/**
 * None of these !! calls can throw, because each getter substitutes a default for null. toSet()
 * drops duplicate hosts, e.g. [a, a, b] becomes {a, b}. The launch ad interval goes from seconds
 * to milliseconds, e.g. 30 becomes 30000.
 */
fun AppConfigRespVo.toAppConfig(): ConfigBean {
    return ConfigBean(
            version = getVersion()!!,
            forceUpdateSettings = getForceUpdateSettings()!!,
            forceUpdateMsg = getForceUpdateMsg()!!,
            isNativePlayerEnabled = isNativePlayerEnabled()!!,
            imaPreRollUrl = getImaPrerollUrl()!!,
            forceDisplayMenuIds = getForceDisplayMenuIds()!!,
            imaInterval = getImaInterval()!!,
            menuJson = getMenu()!!,
            realTimeJson = getRealTime()!!,
            naviEventJson = getNaviEvent()!!,
            naviWebViewJson = getNaviWebView()!!,
            imaLiveInterval = getImaLiveInterval()!!,
            imaLiveAdUrl = getImaLivePrerollUrl()!!,
            launcherBgUrl = getLauncherBgUrl()!!,
            launcherImgUrl = getLauncherImgUrl()!!,
            launchAd = getLaunchAd()!!,
            launchAdTimeIntervalMills = getLaunchAdTimeIntervalSec().secToMillis(),
            hiddenMenuIds = getHiddenMenuIds()!!,
            countryCode = getCountryCode()!!,
            newsPageAd = getNewsPageAd()!!,
            newsPageAdInterval = getNewsPageAdInterval()!!,
            newsReloadHosts = getNewsReloadHosts()!!.toSet()
    ).apply {
        // Inside apply, this@toAppConfig is needed so the call reads the response's getter and not
        // a member of the ConfigBean receiver.
        setActiveUserExpiredTime(this@toAppConfig.getActiveUserExpiredTime()!!)
    }
}
