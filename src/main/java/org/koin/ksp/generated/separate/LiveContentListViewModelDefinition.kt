package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.LiveContentListViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [LiveContentListViewModel], kept in a file of its own: when
 * LiveContentListViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object LiveContentListViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> LiveContentListViewModel(params.get(), params.getOrNull()) }
    }
}
