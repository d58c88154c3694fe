package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [MemberInfoViewModel], kept in a file of its own: when MemberInfoViewModel is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object MemberInfoViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		// Member login flow: each view model takes the arguments of its fragment.
		factory { params -> MemberInfoViewModel(params.get()) }
    }
}
