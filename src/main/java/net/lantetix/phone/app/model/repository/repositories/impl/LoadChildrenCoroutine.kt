/*
 * Picks a child-item flow for the media id and passes every emitted list to onResult: the featured
 * id maps the main menu, a blank title resolves news from main menu data, and any other title
 * loads the channel's focus news. Each branch turns an upstream exception into one empty list.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.support.v4.media.MediaBrowserCompat
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat

suspend fun AutoAudioRepository.loadChildrenCoroutine(
    mediaId: String,
    channelTitle: String,
    channelId: Long,
    channelName: String,
    onResult: (MutableList<MediaBrowserCompat.MediaItem>?) -> Unit
) {

    // The source flow depends on the media id and on whether a channel title was given
    val collectFlow = when {
        mediaId == "/featured_chs" -> {
            requestMainMenuAndTabMenu(needFetchNews = false)
                .mapChildrenFlow(mediaId).catch { emit(mutableListOf()) }
        }

        channelTitle.isBlank() -> {
            requestMainMenuAndTabMenu(needFetchNews = false)
                .flatMapConcat { mainMenuData ->
                    channelId.getNewsFlow(mainMenuData) {
                        findData(mediaId)
                    }.mapFailedFlow().mapTabFlow(channelId, mediaId)
                }
                .catch { emit(mutableListOf()) }
        }

        else -> {
            getNewsFocusFlow(AutoAudioRepository.NewsChannel(channelTitle = channelTitle, url = channelName, id = channelId))
                .mapFocusFlow(mediaId, channelTitle).catch { emit(mutableListOf()) }
        }
    }
    // Suspends until the chosen flow completes, so onResult may run several times before this
    // returns.
    collectFlow.collect { result ->
        onResult(result)
    }
}
