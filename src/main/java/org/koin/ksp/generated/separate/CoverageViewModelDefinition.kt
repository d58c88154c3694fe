package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.CoverageViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [CoverageViewModel], kept in a file of its own: when CoverageViewModel is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object CoverageViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> CoverageViewModel(params.get()) }
    }
}
