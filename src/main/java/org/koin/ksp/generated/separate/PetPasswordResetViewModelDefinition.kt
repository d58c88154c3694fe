package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.PetPasswordResetViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [PetPasswordResetViewModel], kept in a file of its own: when
 * PetPasswordResetViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetPasswordResetViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { PetPasswordResetViewModel() }
    }
}
