/*
 * Builds a HaveReadViewModel on demand. It reads the store of the supplied owner, chooses creation
 * extras, and lets Koin's resolveViewModel return the stored instance or create one in the
 * fragment's scope.
 */
package net.lantetix.phone.app.view.fragment.web

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HaveReadViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HaveReadViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): HaveReadViewModel {
        val storeOwner = owner()
        val viewModelStore = storeOwner.viewModelStore
        // The producer wins when present. Without it, an activity owner supplies its own default
        // extras, and any other owner gets the fragment's extras instead.
        val extras = extrasProducer?.invoke() ?: (storeOwner as? ComponentActivity)?.defaultViewModelCreationExtras ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            HaveReadViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
