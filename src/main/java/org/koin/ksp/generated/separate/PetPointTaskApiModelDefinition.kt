package org.koin.ksp.generated.separate

import net.lantetix.phone.app.model.repository.api.IPetPointTaskApiModel
import net.lantetix.phone.app.model.repository.api.PetPointTaskApiModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definition of [PetPointTaskApiModel], kept in a file of its own: when PetPointTaskApiModel
 * is left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetPointTaskApiModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> PetPointTaskApiModel(params.get()) } bind IPetPointTaskApiModel::class
    }
}
