package org.koin.ksp.generated.separate

import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.common.etprovider.EtStringRes
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definition of [EtStringRes], kept in a file of its own: when EtStringRes is left out of the
 * build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object EtStringResDefinition : () -> Module {
    override fun invoke(): Module = module {
		single { EtStringRes(get()) } bind IEtStringRes::class
    }
}
