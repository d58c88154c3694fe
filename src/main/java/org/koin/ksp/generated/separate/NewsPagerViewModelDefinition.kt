package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [NewsPagerViewModel], kept in a file of its own: when NewsPagerViewModel is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object NewsPagerViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> NewsPagerViewModel(params.get(), params.get(), params.get()) }
    }
}
