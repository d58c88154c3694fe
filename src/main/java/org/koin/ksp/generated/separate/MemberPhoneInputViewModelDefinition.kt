package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [MemberPhoneInputViewModel], kept in a file of its own: when
 * MemberPhoneInputViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object MemberPhoneInputViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> MemberPhoneInputViewModel(get(), params.get()) }
    }
}
