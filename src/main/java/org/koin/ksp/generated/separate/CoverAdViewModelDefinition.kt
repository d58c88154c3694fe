package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [CoverAdViewModel], kept in a file of its own: when CoverAdViewModel is left
 * out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object CoverAdViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> CoverAdViewModel(params.get()) }
    }
}
