package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.NaviWebViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [NaviWebViewModel], kept in a file of its own: when NaviWebViewModel is left
 * out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object NaviWebViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { NaviWebViewModel() }
    }
}
