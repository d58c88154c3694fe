/*
 * Acts as a callable factory for RewardViewModel, resolved through Koin against the activity's
 * ViewModelStore and Koin scope. Because the class implements () -> RewardViewModel, callers can
 * invoke it directly or hand it to lazy.
 */
package net.lantetix.phone.app.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RewardViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProvider: (() -> CreationExtras?)? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> RewardViewModel {
    /**
     * Caller-supplied extras take priority. A missing provider or a null result uses the
     * activity's default creation extras, and the optional qualifier and parameters go straight to
     * Koin.
     */
    override fun invoke(): RewardViewModel = resolveViewModel(
        RewardViewModel::class,
        activity.viewModelStore,
        null,
        extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier,
        activity.getKoinScope(),
        parameters
    )
}
