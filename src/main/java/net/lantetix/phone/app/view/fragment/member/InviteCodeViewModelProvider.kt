/*
 * Builds an InviteCodeViewModel through Koin on demand. On invoke it asks ownerProvider for the
 * ViewModelStore, chooses creation extras, takes the fragment's Koin scope, and hands all of these
 * to resolveViewModel, which returns the instance already held in that store or creates one there.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.InviteCodeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InviteCodeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<InviteCodeViewModel> {

    /**
     * The opt-in is needed because resolveViewModel is marked as Koin internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): InviteCodeViewModel {
        val store = ownerProvider().viewModelStore
        // The fragment's default extras are used when extrasProvider is null or when it returns
        // null.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        val viewModel: InviteCodeViewModel = resolveViewModel(
            InviteCodeViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
        return viewModel
    }
}
