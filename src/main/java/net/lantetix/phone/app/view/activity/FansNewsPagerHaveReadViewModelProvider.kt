package net.lantetix.phone.app.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [HaveReadViewModel] through Koin for the given activity.
 * @param activity the ComponentActivity whose ViewModelStore and Koin scope are used
 * @param qualifier the Koin qualifier of the definition, may be null
 * @param extrasProducer a function that returns CreationExtras used to create the ViewModel;
 * the activity's default extras are used when it is null or returns null
 * @param parameters the function that defines the injection parameters, may be null
 */
class FansNewsPagerHaveReadViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HaveReadViewModel {
    /**
     * Runs on every call, so extrasProducer is invoked each time. The instance itself is kept in
     * the activity's ViewModelStore, so it outlives configuration changes and is shared with other
     * lookups of the same class and qualifier.
     */
    override fun invoke(): HaveReadViewModel = resolveViewModel(
        HaveReadViewModel::class,
        activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters
    )
}
