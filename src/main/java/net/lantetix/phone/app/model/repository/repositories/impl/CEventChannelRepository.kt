/*
 * Fetches a channel and its sub-channel lists through a lazily resolved IBoBuTingApiModel.
 * requestCEventChannel passes each bean on only if both its image and title are non-blank, and
 * otherwise fails the flow. requestSubChannel maps each fetched list item to a
 * VideoChannelViewBean pairing its subcategory with its videos.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean
import net.lantetix.phone.app.model.data.bean.toSubcategory
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.repositories.ICEventChannelRepository

import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory(binds = [ICEventChannelRepository::class])
class CEventChannelRepository(
        @InjectedParam logTag: String
) : BaseRepository(logTag), ICEventChannelRepository, KoinComponent {
    private val bobuTingApiModelLazy: Lazy<IBoBuTingApiModel> = inject { parametersOf(logTag) }

    override fun requestCEventChannel(id: String): Flow<CEventChannelBean> {
        val cEventChannelFlow = bobuTingApiModelLazy.value.getCEventChannel(id)
        // A single Throwable is created per call, even when every bean passes, and the same
        // instance is thrown each time a bean fails the check.
        val error = Throwable("image or title should not be empty")
        return cEventChannelFlow.flatMapConcat { bean ->
            if (bean.img.isNotBlank() && bean.title.isNotBlank()) {
                flowOf(bean)
            } else {
                // For example, img " " with title "News" fails the check. The throw then ends the
                // whole returned flow with this error, so collectors must catch it, and beans
                // emitted earlier have already been delivered.
                flow<CEventChannelBean> { throw error }
            }
        }
    }

    override fun requestSubChannel(url: String): Flow<List<VideoChannelViewBean>> {
        return bobuTingApiModelLazy.value.getCEventSubChannelList(url).map {
            it.map {
                VideoChannelViewBean(it.toSubcategory(), it.videos)
            }
        }
    }
}
