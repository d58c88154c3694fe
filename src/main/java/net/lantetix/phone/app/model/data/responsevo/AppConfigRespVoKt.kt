/*
 * Converts an AppConfigRespVo into a ConfigBean, passing each getter's value by position, so the
 * argument order must match the constructor. The !! calls hold because each getter substitutes a
 * default for null. The launch ad interval goes through secToMillis, and the news reload hosts
 * become a set.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.ConfigBean

fun AppConfigRespVo.toAppConfig(): ConfigBean {
    return ConfigBean(
            getVersion()!!,
            getForceUpdateSettings()!!,
            getForceUpdateMsg()!!,
            isNativePlayerEnabled()!!,
            getImaPrerollUrl()!!,
            getForceDisplayMenuIds()!!,
            getImaInterval()!!,
            getMenu()!!,
            getRealTime()!!,
            getNaviEvent()!!,
            getNaviWebView()!!,
            getImaLiveInterval()!!,
            getImaLivePrerollUrl()!!,
            getLauncherBgUrl()!!,
            getLauncherImgUrl()!!,
            getLaunchAd()!!,
            getLaunchAdTimeIntervalSec().secToMillis(),
            getHiddenMenuIds()!!,
            getCountryCode()!!,
            getNewsPageAd()!!,
            getNewsPageAdInterval()!!,
            getNewsReloadHosts()!!.toSet()
    ).apply {
        // The label makes the call read from the response; inside apply the bare receiver is the
        // new ConfigBean.
        setActiveUserExpiredTime(this@toAppConfig.getActiveUserExpiredTime()!!)
    }
}
