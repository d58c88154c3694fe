package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.VideoContentListViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [VideoContentListViewModel], kept in a file of its own: when
 * VideoContentListViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object VideoContentListViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> VideoContentListViewModel(params.get(), params.getOrNull()) }
    }
}
