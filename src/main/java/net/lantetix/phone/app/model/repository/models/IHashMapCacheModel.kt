/*
 * Declares a cache with non-null keys; get is an operator, so callers can write cache[key].
 */
package net.lantetix.phone.app.model.repository.models

/**
 * 固定容量的資料快取
 */
interface IHashMapCacheModel<KEY : Any, DATA> {
    fun addData(key: KEY, data: DATA)
    operator fun get(key: KEY): DATA?
}
