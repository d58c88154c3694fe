package org.koin.ksp.generated.separate

import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.api.PetMemberApiModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definition of [PetMemberApiModel], kept in a file of its own: when PetMemberApiModel is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetMemberApiModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> PetMemberApiModel(params.get()) } bind IPetMemberApiModel::class
    }
}
