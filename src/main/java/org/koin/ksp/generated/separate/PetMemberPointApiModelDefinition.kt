package org.koin.ksp.generated.separate

import net.lantetix.phone.app.model.repository.api.IPetMemberPointApiModel
import net.lantetix.phone.app.model.repository.api.PetMemberPointApiModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definition of [PetMemberPointApiModel], kept in a file of its own: when
 * PetMemberPointApiModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetMemberPointApiModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> PetMemberPointApiModel(params.get()) } bind IPetMemberPointApiModel::class
    }
}
