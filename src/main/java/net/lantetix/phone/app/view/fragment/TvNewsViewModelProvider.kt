/*
 * Resolves a TvNewsViewModel through Koin for a fragment, packaged as a zero-argument function, so
 * the lookup runs on invocation rather than on construction.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.TvNewsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TvNewsViewModelProvider(val fragment: Fragment, val qualifier: Qualifier?, val owner: () -> ViewModelStoreOwner, val extrasProducer: (() -> CreationExtras)?, val parameters: (() -> ParametersHolder)?) : () -> TvNewsViewModel {
  /**
   * The store comes from owner at call time, and extras come from extrasProducer, or the
   * fragment's default creation extras when extrasProducer is null.
   */
  public override operator fun invoke(): TvNewsViewModel = resolveViewModel(vmClass = TvNewsViewModel::class, viewModelStore = this@TvNewsViewModelProvider.owner.invoke().viewModelStore, extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier = qualifier, scope = fragment.getKoinScope(), parameters = parameters)
}
