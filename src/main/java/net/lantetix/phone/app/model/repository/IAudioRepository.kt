/*
 * Declares audio playlist operations: clear the playlist, build it from one news content or a list
 * of news items, and read it back as MediaBean entries.
 */
package net.lantetix.phone.app.model.repository

import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean

interface IAudioRepository {

    fun clearPlaylist()

    fun buildSingleAudio(newsType: Short, bean: NewsContentBean)

    fun buildPlaylist(list: List<NewsItemBean>)

    suspend fun getPlaylist(): List<MediaBean>

}
