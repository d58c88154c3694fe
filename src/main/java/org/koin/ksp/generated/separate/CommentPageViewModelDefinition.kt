package org.koin.ksp.generated.separate

import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [CommentPageViewModel], kept in a file of its own: when CommentPageViewModel
 * is left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object CommentPageViewModelDefinition : () -> Module {
    override fun invoke(): Module = module {
		factory { params -> CommentPageViewModel(params.get(), params.get()) }
    }
}
