package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [SearchPagerViewModel], kept in a file of its own: when SearchPagerViewModel
 * is left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object SearchPagerViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> SearchPagerViewModel() }
    }
}
