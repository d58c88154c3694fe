package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.FansNewsViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [FansNewsViewModel], kept in a file of its own: when FansNewsViewModel is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object FansNewsViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> FansNewsViewModel(params.get()) }
    }
}
