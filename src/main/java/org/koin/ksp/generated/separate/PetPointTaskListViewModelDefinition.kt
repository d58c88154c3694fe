package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [PetPointTaskListViewModel], kept in a file of its own: when
 * PetPointTaskListViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetPointTaskListViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> PetPointTaskListViewModel(params.get()) }
    }
}
