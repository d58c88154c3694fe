/*
 * Builds a MemberCenterViewModel through Koin when invoked. It takes the ViewModelStore from
 * ownerProvider, uses the fragment's Koin scope, and lets resolveViewModel reuse the instance
 * already in that store or create one, so the owner's store sets how long the ViewModel lives.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MemberCenterViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<MemberCenterViewModel> {

    /**
     * The opt-in is required because resolveViewModel is Koin internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MemberCenterViewModel {
        val store = ownerProvider().viewModelStore
        // When extrasProvider is absent or yields null, the fragment's own default extras are
        // used, even if the owner is a different component.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        val viewModel: MemberCenterViewModel = resolveViewModel(
            MemberCenterViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
        return viewModel
    }
}
