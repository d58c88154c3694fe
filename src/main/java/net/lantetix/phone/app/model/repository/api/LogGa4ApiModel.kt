/*
 * Sends screen-view and event log records as POST requests to one fixed URL through the injected
 * Retrofit API. Each method builds its request body and tags the request with its own API name.
 * Both then apply the shared response-body setup and return a Flow of Unit.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.requestvo.LogGa4EventReqVo
import net.lantetix.phone.app.model.data.requestvo.LogGa4ScreenReqVo
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

class LogGa4ApiModel : BaseApiModel("LogGa4ApiModel"), ILogGa4ApiModel {

    companion object

    private val retrofitApi: IEtRetrofitApi by inject()
    private val screenApiName: String by lazy {
        "postLogGa4Screen"
    }
    private val eventApiName: String by lazy {
        "postLogGa4Event"
    }
    private val apiUrl = "https://beta-api.newsapp.example/jdev/api/app_msg.php7"

    /**
     * The gaData pairs are flattened with joinToString, so each Pair appears in its toString form,
     * separated by commas. For example, ("a","1") and ("b","2") give "(a, 1),(b, 2)", and passing
     * no pairs gives an empty string.
     */
    override fun logEvent(eventName: String, vararg gaData: Pair<String, String>): Flow<Unit> {
        return retrofitApi.postLogGa4Event(
            requestTag = eventApiName, url = apiUrl,
            body = LogGa4EventReqVo(
                eventName,
                gaData.joinToString(separator = ","))
        ).run {
            setupForResponseBody(etLog.tag, eventApiName, apiUrl)
        }
    }

    override fun logScreen(screenName: String): Flow<Unit> {
        return retrofitApi.postLogGa4Screen(
            requestTag = screenApiName, url = apiUrl,
            body = LogGa4ScreenReqVo(screenName)
        ).run {
            setupForResponseBody(etLog.tag, screenApiName, apiUrl)
        }
    }
}
