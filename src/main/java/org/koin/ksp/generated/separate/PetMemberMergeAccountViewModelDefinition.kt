package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [PetMemberMergeAccountViewModel], kept in a file of its own: when
 * PetMemberMergeAccountViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetMemberMergeAccountViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { PetMemberMergeAccountViewModel() }
    }
}
