package net.lantetix.phone.app.model.repository.models.impl

import kotlin.math.ceil
import net.lantetix.phone.app.model.repository.models.ICommentCacheModel
import net.lantetix.phone.app.model.repository.models.ICommentLikesCache
import org.koin.core.annotation.Factory

/**
 * Implementation of [ICommentCacheModel].
 *
 */
@Factory(binds = [ICommentCacheModel::class])
class CommentCacheModel(
    private val likesCache: ICommentLikesCache = CommentLikesCache(),
    private val repliesLoadedIdCache: SimpleLRUCache<String, Unit> = SimpleLRUCache(5)
) : ICommentCacheModel,
    ICommentLikesCache by likesCache {

    /**
     * Returns the id evicted to make room, or null if nothing was evicted.
     */
    override fun setRepliesLoaded(commentId: String): String? {
        val replyId = commentId

        // If the replies of this comment is loaded, just put it again to rearrange
        // the order of the cache so that it won't be removed when the cache is full.
        return repliesLoadedIdCache.put(replyId, Unit)
    }

    override fun removeReplies(commentId: String) {
        repliesLoadedIdCache.remove(commentId)
    }

    override fun markRepliesAccessed(commentId: String) {
        // Only need to get this entry so that it will be moved to the end of the LRU cache.
        repliesLoadedIdCache.get(commentId)
    }

    /**
     * Only the likes are dropped. The replies-loaded ids survive until clearAll.
     */
    override fun clear() {
        likesCache.clear()
    }

    override fun clearAll() {
        repliesLoadedIdCache.removeAll()
        likesCache.clear()
    }

    /**
     * A minimal Least-Recently-Used cache which contains key-pair pair.
     *
     * If the capacity of the cache is full, the oldest record will be removed.
     *
     * @constructor
     * @param maxSize the maximum size of the cache.
     */
    class SimpleLRUCache<K, V>(val maxSize: Int) {

        /**
         * Access order is on, so get and put move a key to the end and the first entry is the
         * least recently used. The initial capacity fits maxSize without rehashing, for example 5
         * / 0.75 rounds up to 7.
         */
        private val map: MutableMap<K, V> =
            LinkedHashMap(
                ceil(maxSize / 0.75f).toInt(),
                0.75f,
                true
            )

        fun get(key: K): V? {
            return map[key]
        }

        fun put(key: K, value: V): K? {
            map[key] = value

            var oldKey: K? = null
            // Each put adds at most one key, so one eviction is enough to restore the limit.
            if (map.size > maxSize) {
                val entry = map.entries.firstOrNull()
                if (entry != null) {
                    map.remove(entry.key)
                    oldKey = entry.key
                }
            }

            return oldKey
        }

        fun remove(key: K) {
            map.remove(key)
        }

        fun removeAll() {
            map.clear()
        }

        companion object
    }

    companion object
}
