/*
 * Keeps at most capacity entries and evicts the one added or re-added longest ago; reads through
 * get do not refresh an entry's age.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.IHashMapCacheModel

abstract class HashMapCacheModel<KEY : Any, DATA>(cacheSize: Int) : IHashMapCacheModel<KEY, DATA> {

    private val capacity: Int = cacheSize
    private val dataMap: HashMap<KEY, DATA> = HashMap()
    private val keyOrder: ArrayList<KEY> = ArrayList(cacheSize)

    override fun addData(key: KEY, data: DATA) {
        // Dropping the key first moves a re-added key to the newest slot instead of listing it
        // twice.
        keyOrder.remove(key)
        if (keyOrder.size == capacity) {
            dataMap.remove(keyOrder[0])
            keyOrder.removeAt(0)
        }

        dataMap[key] = data
        keyOrder.add(key)
    }

    override operator fun get(key: KEY): DATA? {
        return dataMap[key]
    }
}
