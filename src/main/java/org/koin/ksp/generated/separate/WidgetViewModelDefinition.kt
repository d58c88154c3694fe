package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [WidgetViewModel], kept in a file of its own: when WidgetViewModel is left
 * out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object WidgetViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> WidgetViewModel(params.get(), params.get(), params.get(), params.get()) }
    }
}
