package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [CommentViewModel], kept in a file of its own: when CommentViewModel is left
 * out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object CommentViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> CommentViewModel(params.get(), params.get(), params.get(), params.get()) }
    }
}
