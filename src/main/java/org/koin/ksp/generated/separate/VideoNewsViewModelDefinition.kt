package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [VideoNewsViewModel], kept in a file of its own: when VideoNewsViewModel is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object VideoNewsViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> VideoNewsViewModel(params.get(), params.get(), params.get()) }
    }
}
