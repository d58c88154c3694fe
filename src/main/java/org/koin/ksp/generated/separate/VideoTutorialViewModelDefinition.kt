package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [VideoTutorialViewModel], kept in a file of its own: when
 * VideoTutorialViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object VideoTutorialViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> VideoTutorialViewModel() }
    }
}
