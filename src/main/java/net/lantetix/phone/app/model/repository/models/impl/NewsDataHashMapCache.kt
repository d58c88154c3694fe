package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.IHashMapCacheModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam

/**
 * 實際存放在 HashMap 中，關於新聞資料的 Cache。
 */
@Factory([IHashMapCacheModel::class])
class NewsDataHashMapCache(@InjectedParam cacheSize: Int) :
    HashMapCacheModel<Long, NewsPagerViewModel.NewsData>(cacheSize)
