package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [NewsContentViewModel], kept in a file of its own: when NewsContentViewModel
 * is left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object NewsContentViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> NewsContentViewModel(params.get(), params.get()) }
    }
}
