package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [InvoiceFrameViewModel], kept in a file of its own: when
 * InvoiceFrameViewModel is left out of the build, only this definition goes with it (see
 * getSeparateModules in KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object InvoiceFrameViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { InvoiceFrameViewModel() }
    }
}
