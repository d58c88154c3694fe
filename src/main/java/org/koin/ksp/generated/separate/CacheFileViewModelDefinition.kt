package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [CacheFileViewModel], kept in a file of its own: when CacheFileViewModel is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object CacheFileViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { CacheFileViewModel() }
    }
}
