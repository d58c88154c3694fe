/*
 * Creates or reuses a RewardViewModel through Koin when invoked. The store comes from
 * ownerProvider, the extras from extrasProvider or the fragment's defaults, and the scope from the
 * fragment, and resolveViewModel returns the instance already held in that store.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RewardViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<RewardViewModel> {

    /**
     * The opt-in is needed because resolveViewModel is Koin internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): RewardViewModel {
        // ownerProvider is called on each invoke, so whichever owner it returns decides which
        // store holds the ViewModel.
        val store = ownerProvider().viewModelStore
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        val viewModel: RewardViewModel = resolveViewModel(
            RewardViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
        return viewModel
    }
}
