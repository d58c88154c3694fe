package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.FeatureTutorialViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [FeatureTutorialViewModel], kept in a file of its own: when
 * FeatureTutorialViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object FeatureTutorialViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { FeatureTutorialViewModel() }
    }
}
