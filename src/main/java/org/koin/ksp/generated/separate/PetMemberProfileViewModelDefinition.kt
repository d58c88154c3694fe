package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [PetMemberProfileViewModel], kept in a file of its own: when
 * PetMemberProfileViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetMemberProfileViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { PetMemberProfileViewModel() }
    }
}
