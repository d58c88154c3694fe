package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.EditorsChoiceMediaViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [EditorsChoiceMediaViewModel], kept in a file of its own: when
 * EditorsChoiceMediaViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object EditorsChoiceMediaViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> EditorsChoiceMediaViewModel(params.get(), params.get()) }
    }
}
