package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsListViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [VoiceNewsListViewModel], kept in a file of its own: when
 * VoiceNewsListViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object VoiceNewsListViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { VoiceNewsListViewModel() }
    }
}
