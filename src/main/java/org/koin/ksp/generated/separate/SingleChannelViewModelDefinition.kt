package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [SingleChannelViewModel], kept in a file of its own: when
 * SingleChannelViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object SingleChannelViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> SingleChannelViewModel(params.get(), params.get()) }
    }
}
