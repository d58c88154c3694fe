package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import net.lantetix.phone.app.view.viewmodel.impl.TvNewsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the view model through Koin in the fragment's scope. The owner and extras are read on
 * each invoke, not when the provider is built.
 */
class TvNewsViewModelProvider(val fragment: Fragment, val qualifier: Qualifier?, val owner: Function0<ViewModelStoreOwner>, val extrasProducer: Function0<CreationExtras>?, val parameters: Function0<ParametersHolder>?) : Function0<TvNewsViewModel> {
  /**
   * A null extrasProducer falls back to the fragment's default creation extras.
   */
  public override operator fun invoke(): TvNewsViewModel = resolveViewModel(vmClass = TvNewsViewModel::class, viewModelStore = this@TvNewsViewModelProvider.owner.invoke().getViewModelStore(), extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier = qualifier, scope = fragment.getKoinScope(), parameters = parameters)
}
