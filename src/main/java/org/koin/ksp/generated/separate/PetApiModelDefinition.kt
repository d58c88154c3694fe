package org.koin.ksp.generated.separate

import net.lantetix.phone.app.model.repository.api.IPetApiModel
import net.lantetix.phone.app.model.repository.api.PetApiModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definition of [PetApiModel], kept in a file of its own: when PetApiModel is left out of the
 * build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetApiModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> PetApiModel(params.get()) } bind IPetApiModel::class
    }
}
