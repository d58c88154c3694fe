package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [MainPageViewModel], kept in a file of its own: when MainPageViewModel is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object MainPageViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { MainPageViewModel() }
    }
}
