package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [LeaderboardViewModel], kept in a file of its own: when LeaderboardViewModel
 * is left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object LeaderboardViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { LeaderboardViewModel() }
    }
}
