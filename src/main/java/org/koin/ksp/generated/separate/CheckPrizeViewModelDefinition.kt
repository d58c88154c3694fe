package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.CheckPrizeViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [CheckPrizeViewModel], kept in a file of its own: when CheckPrizeViewModel is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object CheckPrizeViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { CheckPrizeViewModel() }
    }
}
