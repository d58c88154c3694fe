/*
 * Helpers that reshape lists: one returns a copy with matching items removed and a new item at the
 * front, one removes a VideoBean by id in place, and one swaps two positions in place.
 */
package net.lantetix.phone.kotlin.extension

import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 添加不重複項目至第一個項目
 */
inline fun <T> List<T>.addUniqueItemToFirst(item: T, noinline predicate: (T) -> Boolean): MutableList<T> {
    // Works on a copy, so the receiver stays unchanged; e.g. [a, b, c] with item b and a predicate
    // matching b gives [b, a, c].
    return this.toMutableList().apply {
        removeAll(predicate)
        add(0, item)
    }
}

/**
 * 尋找並移除 [video]
 */
fun MutableList<VideoBean>?.findAndRemove(video: VideoBean?) {
    if (video == null || this == null) {
        return
    }

    // Only the first element with the same id is removed; nothing changes if no id matches.
    this.find { it.id == video.id }?.also {
        this.remove(it)
    }
}

/**
 * 從 [fromPosition] 與 [toPosition] 兩個位置交換
 */
fun <T> MutableList<T>.swap(fromPosition: Int, toPosition: Int): Boolean {
    // An index out of range, or a null element at either index, returns false and leaves the list
    // unchanged.
    val fromObj = this.getOrNull(fromPosition) ?: return false
    val toObj = this.getOrNull(toPosition) ?: return false

    this[fromPosition] = toObj
    this[toPosition] = fromObj

    return true
}
