/*
 * Builds a MainPageViewModel through Koin on demand. Unlike the sibling providers, it picks
 * creation extras according to the owner type. The store comes from ownerProvider and the scope
 * from the fragment, and resolveViewModel returns the instance already in the store or creates one
 * there.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MainPageViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<MainPageViewModel> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): MainPageViewModel {
        // The owner is fetched once per call and serves both for the store and for the extras
        // check. For example, if the owner is the host activity and extrasProvider is null, the
        // activity's defaults apply; if the fragment is the owner, the cast yields null and the
        // fragment's defaults apply.
        val owner = ownerProvider()
        val store = owner.viewModelStore
        // 未提供 extras 時，先用 Activity 的預設值，再用 Fragment 的
        val extras = extrasProvider?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        val viewModel: MainPageViewModel = resolveViewModel(
            MainPageViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
        return viewModel
    }
}
