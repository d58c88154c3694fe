package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [MemberCenterViewModel], kept in a file of its own: when
 * MemberCenterViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object MemberCenterViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> MemberCenterViewModel(params.get(), params.get()) }
    }
}
