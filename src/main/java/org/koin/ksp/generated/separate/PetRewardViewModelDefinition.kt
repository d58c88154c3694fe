package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [PetRewardViewModel], kept in a file of its own: when PetRewardViewModel is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetRewardViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { PetRewardViewModel() }
    }
}
