/*
 * Forwards analytics calls whose parameters arrive as a JSON string to the native GA4 tracker.
 * logEvent parses a JSON array of key/value objects into name/value pairs and passes them, spread,
 * with the event name. logScreen passes a screen name together with the host activity. Neither
 * method keeps state.
 */
package net.lantetix.phone.module.analytics.ga4.common

import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.responsevo.Ga4EventJsBridgeRespVo
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

object Ga4CommonJsBridge {

    /**
     * JsBridge LogEvent
     * event: event名稱
     * params: List<Ga4EventJsBridgeRespVo>
     */
    fun logEvent(event: String?, params:String?){
        // A null event name drops the call silently, so nothing is logged.
        event?: return

        //Ga4EventJsBridgeRespVo 轉ParamsName
        //示例 [{"key": "Clicked This", "value":"Adult Row"}, {...}]
        val paramsVoType = object : TypeToken<List<Ga4EventJsBridgeRespVo>>(){}.type
        val vos = EtGsonUtils.fromJson<List<Ga4EventJsBridgeRespVo>?>(params, paramsVoType)
        // If fromJson returns null, the pairs array is empty and the event is still logged without
        // parameters. A null key or value becomes an empty string, so its pair is kept rather than
        // skipped.
        val paramsPairs = vos?.map { it.key.orEmpty() to it.value.orEmpty() }.orEmpty().toTypedArray()

        Ga4Tracker.logEvent(event,*paramsPairs)
    }

    /**
     * JsBridge LogScreen
     */
    fun logScreen(activity: FragmentActivity, screenName:String){
        Ga4Tracker.logCurrentScreen(activity,screenName)
    }
}
