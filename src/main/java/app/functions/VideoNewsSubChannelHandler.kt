/*
 * Handles a video-news focus load by type. Type 0 is the failure path: it posts an empty
 * sub-channel response and returns Unit. Other types post the bean's video sub-channels and return
 * its videos.
 */
package app.functions

import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.repository.repositories.impl.VideoNewsRepository
import net.lantetix.phone.app.model.state.SubChannelState

class VideoNewsSubChannelHandler(private val repository: VideoNewsRepository, private val type: Int) :
    (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        return when (type) {
            0 -> {
                // On error the sub channels are reset to an empty list.
                repository.subChannelsState.postValue(SubChannelState.Response(emptyList()))
                Unit
            }
            else -> {
                val bean = p1 as NewsFocusBean
                repository.subChannelsState.postValue(SubChannelState.Response(bean.vdoSubChannels))
                // Copies into an ArrayList sized to the video count, so the caller gets a new list
                // rather than the bean's own one.
                ArrayList<Any?>(bean.videos.size).apply {
                    addAll(bean.videos)
                }
            }
        }
    }
}
