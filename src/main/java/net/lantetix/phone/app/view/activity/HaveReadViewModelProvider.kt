/*
 * Serves as a function-typed factory that resolves a HaveReadViewModel via Koin. The view model is
 * stored in the given activity's ViewModelStore, so it shares that store's lifetime, and its
 * dependencies come from the activity's Koin scope.
 */
package net.lantetix.phone.app.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HaveReadViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProvider: (() -> CreationExtras?)? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> HaveReadViewModel {
    /**
     * A null extrasProvider, or a provider returning null, falls back to
     * activity.defaultViewModelCreationExtras. The optional qualifier selects among Koin
     * definitions.
     */
    override fun invoke(): HaveReadViewModel = resolveViewModel(
        HaveReadViewModel::class,
        activity.viewModelStore,
        null,
        extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier,
        activity.getKoinScope(),
        parameters
    )
}
