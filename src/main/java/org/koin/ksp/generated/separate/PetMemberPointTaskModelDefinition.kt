package org.koin.ksp.generated.separate

import net.lantetix.phone.app.model.repository.models.impl.PetMemberPointTaskModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [PetMemberPointTaskModel], kept in a file of its own: when
 * PetMemberPointTaskModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetMemberPointTaskModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		single { PetMemberPointTaskModel() }
    }
}
