package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.IHashMapCacheModel
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam

/**
 * 實際存放在 HashMap 中，新聞 kind 的 Cache。
 */
@Factory([IHashMapCacheModel::class])
class NewsKindHashMapCache(@InjectedParam cacheSize: Int) : HashMapCacheModel<Long, Int>(cacheSize)
