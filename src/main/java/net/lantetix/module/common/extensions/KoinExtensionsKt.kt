/*
 * Lazily resolves a Koin ViewModel of type T from the parent fragment's ViewModelStore. This lets
 * child fragments of the same parent get the same instance.
 */
package net.lantetix.module.common.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition

inline fun <reified T : ViewModel> Fragment.parentViewModel(
    noinline parameters: ParametersDefinition? = null
): Lazy<T?> = lazy {
    // The result is null when there is no parent fragment. Because the lazy caches its first
    // value, read it only after the fragment is attached.
    parentFragment?.run {
        val storeOwner = this as ViewModelStoreOwner
        resolveViewModel(
            T::class,
            storeOwner.viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = parameters
        )
    }
}
