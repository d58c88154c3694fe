package org.koin.ksp.generated.separate

import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PetPointTaskRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definition of [PetPointTaskRepository], kept in a file of its own: when
 * PetPointTaskRepository is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetPointTaskRepositoryDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { PetPointTaskRepository() } bind IPetPointTaskRepository::class
    }
}
