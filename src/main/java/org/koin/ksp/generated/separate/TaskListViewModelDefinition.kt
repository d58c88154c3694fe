package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.TaskListViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [TaskListViewModel], kept in a file of its own: when TaskListViewModel is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object TaskListViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> TaskListViewModel(params.get(), params.get(), params.get(), params.get()) }
    }
}
