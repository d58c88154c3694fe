package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.NewsContentPagerViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [NewsContentPagerViewModel], kept in a file of its own: when
 * NewsContentPagerViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object NewsContentPagerViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { NewsContentPagerViewModel() }
    }
}
