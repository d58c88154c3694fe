/*
 * Loads a podcast channel from a URL the caller supplies and parses the raw response body into a
 * PodcastChannelBean. The Retrofit call returns a Flow, which setupForResponseBody sets up with
 * the log tag, request tag and URL before each body is mapped. Dates in the response are parsed
 * with one formatter, built once per instance with a zone-bearing pattern and the US locale.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.PodcastChannelBean
import net.lantetix.phone.app.model.data.responsevo.toPodcastChannel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import java.util.Locale

/**
 * Model for requesting [PodcastChannelBean]
 */
@Factory(binds = [IPodcastApiModel::class])
class PodcastApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), IPodcastApiModel {

    private val retrofitApi: Lazy<IEtRetrofitApi> = inject()

    // tag for podcast channel request
    private val requestTag: Lazy<String> = lazy { "${etLog.tag}_podcastChannel" }

    private val dateFormatter = EtDateTimeFormatter(DateTimeFormatPattern.DateTimePatternWithZone, Locale.US)


    /**
     * Each body the Flow emits is parsed with the shared dateFormatter.
     */
    override fun getChannel(url: String): Flow<PodcastChannelBean> {
        return retrofitApi.value.getPodcastChannel(requestTag.value, url)
            .setupForResponseBody(etLog.tag, requestTag.value, url)
            .map { responseBody ->
                responseBody.toPodcastChannel(dateFormatter)
            }
    }
}
