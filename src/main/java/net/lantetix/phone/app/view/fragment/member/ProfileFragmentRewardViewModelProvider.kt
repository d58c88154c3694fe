/*
 * Resolves RewardViewModel through Koin. It uses the view model store of an owner supplied only at
 * call time and the fragment's own Koin scope.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileFragmentRewardViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RewardViewModel {
    override fun invoke(): RewardViewModel {
        // The owner comes from the provider only when invoked, so the store belongs to whichever
        // owner is returned at that moment.
        val viewModelStore = ownerProvider().viewModelStore
        // Unlike the ProfileViewModel lookup, a null extrasProvider always falls back to the
        // fragment's default extras, even when the owner is an activity.
        return (extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras)
            .let { extras ->
                resolveViewModel(
                    RewardViewModel::class,
                    viewModelStore,
                    extras = extras,
                    qualifier = qualifier,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }
    }
}
