package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [LauncherViewModel], kept in a file of its own: when LauncherViewModel is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object LauncherViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> LauncherViewModel(params.get(), params.getOrNull()) }
    }
}
