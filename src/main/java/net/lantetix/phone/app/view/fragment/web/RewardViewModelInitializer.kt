/*
 * Creates or fetches a RewardViewModel via Koin when invoked. It reads the store of the owner
 * supplied at that moment and resolves the model in the fragment's Koin scope with the given
 * qualifier and parameters.
 */
package net.lantetix.phone.app.view.fragment.web

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RewardViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RewardViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): RewardViewModel {
        val viewModelStore = (owner.invoke()).viewModelStore
        // Unlike the other initializers, there is no ComponentActivity check: without a producer,
        // the fragment's own default extras are used, whatever the owner is.
        val extras =
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            RewardViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
