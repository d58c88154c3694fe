package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.VideoPlayerViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [VideoPlayerViewModel], kept in a file of its own: when VideoPlayerViewModel
 * is left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object VideoPlayerViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { VideoPlayerViewModel() }
    }
}
