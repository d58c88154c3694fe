/*
 * Keeps an ordered playlist with a current position and an LRU cache of videos keyed by id and
 * type, and turns moves through the list into load requests. setPlayerList installs a list and
 * places the cursor on a given bean; next and prev then move the cursor and call loadVideo, which
 * hands the target video to onGotCache when a cached copy exists and to onRequestVideo otherwise.
 * putIntoCache fills the cache that both loadVideo and getCurrentBean read, and clear empties the
 * list, the cursor and the cache together.
 */
package net.lantetix.phone.widget.player.video.helper

import android.util.LruCache
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.VideoBean

class PlaylistManager(
    private val onRequestVideo: (VideoBean) -> Unit,
    private val onGotCache: (VideoBean) -> Unit,
    private val videoCache: LruCache<Pair<Long, Short>, VideoBean> = LruCache(cacheSize)
) : IPlaylistManager {
    companion object {
        const val cacheSize = 10240
    }

    val logTag = PlaylistManager::class.java.simpleName
    private var playlist: List<VideoBean> = emptyList()
    private var currentIndex = 0

    private fun loadVideo(video: VideoBean) {
        if (videoCache.get(Pair(video.id, video.type)) == null) {
            // not cached yet -> request the video
            onRequestVideo(video)
        } else {
            val data = videoCache.get(Pair(video.id, video.type))
            // video exists in LruCache -> pass the cached one on
            onGotCache(data)
        }
    }

    override fun clear() {
        playlist = emptyList()
        currentIndex = 0
        videoCache.evictAll()
    }

    override fun getCurrentBean(): VideoBean? {
        if (isValidIndex(currentIndex)) {
            val bean = playlist[currentIndex]
            // A cached copy stored through putIntoCache is preferred over the playlist entry for
            // the same id and type.
            return videoCache.get(Pair(bean.id, bean.type)) ?: bean
        }
        return null
    }

    override fun getCurrentIndex(): Int = currentIndex

    override fun hasNext(): Boolean {
        // With 3 items and currentIndex 2, 2 + 1 < 3 is false, so there is no next item.
        return currentIndex + 1 < playlist.size
    }

    override fun hasPrev(): Boolean {
        return currentIndex - 1 >= 0
    }

    override fun isValidIndex(index: Int): Boolean {
        return (index in 0 until playlist.size)
    }

    /**
     * Only next and prev trigger loadVideo; setCurrentIndex and setCurrentBean move the cursor
     * without calling either callback.
     */
    override fun next() {
        if (isValidIndex(currentIndex + 1)) {
            currentIndex++
            loadVideo(playlist[currentIndex])
        }
    }

    override fun prev() {
        if (isValidIndex(currentIndex - 1)) {
            currentIndex--
            loadVideo(playlist[currentIndex])
        }
    }

    override fun putIntoCache(video: VideoBean) {
        videoCache.put(Pair(video.id, video.type), video)
    }

    /**
     * Only id is compared, so when the same id appears more than once the last match wins, and an
     * id not in the list leaves the cursor at 0.
     */
    override fun setCurrentBean(bean: VideoBean?) {
        if (bean == null) return

        currentIndex = 0
        for ((idx, data) in playlist.withIndex()) {
            if (data.id == bean.id) {
                currentIndex = idx
            }
        }
    }

    override fun setCurrentIndex(index: Int) {
        if (playlist.isEmpty()) return
        if (isValidIndex(index)) {
            this.currentIndex = index
        } else {
            EtLog.e(logTag, "[setCurrentIndex]: invalid index = $index")
        }
    }

    /**
     * A null or empty list is ignored, keeping the previous playlist and cursor.
     */
    override fun setPlayerList(playerList: List<VideoBean>?, currentBean: VideoBean?) {
        if (playerList != null && playerList.isNotEmpty()) {
            this.playlist = playerList
            setCurrentBean(currentBean)
        }
    }
}
