package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.BarcodeViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [BarcodeViewModel], kept in a file of its own: when BarcodeViewModel is left
 * out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object BarcodeViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		// These view models are plain factories. Every request builds a new one from container
		// dependencies, and the container keeps no reference to it.
		factory { BarcodeViewModel() }
    }
}
