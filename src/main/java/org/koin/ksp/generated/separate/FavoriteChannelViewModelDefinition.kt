package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.FavoriteChannelViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [FavoriteChannelViewModel], kept in a file of its own: when
 * FavoriteChannelViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object FavoriteChannelViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { FavoriteChannelViewModel() }
    }
}
