package org.koin.ksp.generated.separate

import net.lantetix.phone.app.model.repository.models.IHashMapCacheModel
import net.lantetix.phone.app.model.repository.models.impl.NewsDataHashMapCache
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definition of [NewsDataHashMapCache], kept in a file of its own: it caches the news pager's
 * data type, so it leaves the build together with NewsPagerViewModel (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object NewsDataHashMapCacheDefinition : () -> Module {
    override fun invoke(): Module = module {
		// NewsDataHashMapCache and NewsKindHashMapCache both bind IHashMapCacheModel, and no
		// qualifier tells them apart. Request the concrete class when a particular cache is
		// needed.
		factory { params -> NewsDataHashMapCache(params.get()) } bind IHashMapCacheModel::class
    }
}
