package org.koin.ksp.generated.separate

import net.lantetix.phone.app.model.repository.models.impl.PetMemberPointTaskModel
import net.lantetix.phone.module.PetMemberTaskMonitor
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [PetMemberTaskMonitor], kept in a file of its own: when PetMemberTaskMonitor
 * is left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetMemberTaskMonitorDefinition : () -> Module {
    override fun invoke(): Module = module {
		// The pet task monitor reads the pet member and the shared pet point task model.
		factory { params -> PetMemberTaskMonitor(params.get(), get(), get<PetMemberPointTaskModel>()) }
    }
}
