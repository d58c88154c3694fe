package org.koin.ksp.generated.separate

import net.lantetix.phone.app.model.repository.api.IPetOtpApiModel
import net.lantetix.phone.app.model.repository.api.PetOtpApiModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definition of [PetOtpApiModel], kept in a file of its own: when PetOtpApiModel is left out
 * of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetOtpApiModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> PetOtpApiModel(params.get()) } bind IPetOtpApiModel::class
    }
}
