package org.koin.ksp.generated.separate

import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definition of [PetMemberRepository], kept in a file of its own: when PetMemberRepository is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PetMemberRepositoryDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> PetMemberRepository(params.get()) } bind IPetMemberRepository::class
    }
}
