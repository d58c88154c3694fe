package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [ChannelViewModel], kept in a file of its own: when ChannelViewModel is left
 * out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object ChannelViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> ChannelViewModel(params.get(), params.get()) }
    }
}
