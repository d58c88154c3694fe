package org.koin.ksp.generated.separate

import net.lantetix.phone.app.model.repository.models.impl.PetMemberTaskStorage
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [PetMemberTaskStorage], kept in a file of its own: when PetMemberTaskStorage
 * is left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetMemberTaskStorageDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { PetMemberTaskStorage() }
    }
}
