package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definition of [RewardViewModel], kept in a file of its own: when RewardViewModel is left
 * out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object RewardViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { RewardViewModel() } bind IRewardViewModel::class
    }
}
