/*
 * Sends three fixed weather request parameters: os set to android, ver set to the build's app
 * version code, and dev set to online.
 */
package net.lantetix.phone.app.model.data.queryvo

import net.lantetix.phone.BuildConfig

class WeatherQueryVo : BaseQueryVo() {
    override fun getQueryParams(): HashMap<String, String> {
        return HashMap<String, String>(3).apply {
            put("os", "android")
            put("ver", BuildConfig.APP_VERSION_CODE.toString())
            put("dev", "online")
        }
    }
}
