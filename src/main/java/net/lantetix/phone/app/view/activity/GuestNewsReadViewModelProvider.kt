/*
 * Resolves a GuestNewsReadViewModel through Koin, and an instance of this class is itself a
 * no-argument function, so it can serve as a lazy factory. The view model lives in the activity's
 * ViewModelStore, and its dependencies come from the activity's Koin scope.
 */
package net.lantetix.phone.app.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.GuestNewsReadViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GuestNewsReadViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProvider: (() -> CreationExtras?)? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> GuestNewsReadViewModel {
    /**
     * Extras from extrasProvider are used only when the provider exists and returns non-null.
     * Otherwise the activity's default creation extras are used. The parameters lambda is passed
     * on unevaluated.
     */
    override fun invoke(): GuestNewsReadViewModel = resolveViewModel(
        GuestNewsReadViewModel::class,
        activity.viewModelStore,
        null,
        extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier,
        activity.getKoinScope(),
        parameters
    )
}
