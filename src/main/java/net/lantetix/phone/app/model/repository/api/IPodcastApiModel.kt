/*
 * Fetches a podcast channel from a url the caller gives, as a Flow.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.PodcastChannelBean

interface IPodcastApiModel {
    fun getChannel(url: String): Flow<PodcastChannelBean>
}
