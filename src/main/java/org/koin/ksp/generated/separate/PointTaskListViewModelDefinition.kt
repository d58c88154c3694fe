package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.PointTaskListViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [PointTaskListViewModel], kept in a file of its own: when
 * PointTaskListViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object PointTaskListViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> PointTaskListViewModel(params.get(), params.get(), params.get()) }
    }
}
