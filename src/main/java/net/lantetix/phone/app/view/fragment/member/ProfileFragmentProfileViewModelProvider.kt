/*
 * Resolves ProfileViewModel through Koin. It uses the view model store of an owner supplied only
 * at call time and the fragment's own Koin scope.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileFragmentProfileViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ProfileViewModel {
    override fun invoke(): ProfileViewModel {
        // Because the owner comes from the provider at each call, the store may belong to the
        // fragment or to another owner such as its activity.
        val owner = ownerProvider()
        val viewModelStore = owner.viewModelStore
        // Extras are chosen in this order: explicit extras first, then the owner's defaults when
        // the owner is a ComponentActivity, then the fragment's defaults. For example, a null
        // extrasProvider with an activity owner takes the activity's extras.
        return (
            extrasProvider?.invoke() ?: (
                owner as? androidx.activity.ComponentActivity
                )?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
            )
            .let { extras ->
                resolveViewModel(
                    ProfileViewModel::class,
                    viewModelStore,
                    extras = extras,
                    qualifier = qualifier,
                    scope = fragment.getKoinScope(),
                    parameters = parameters
                )
            }
    }
}
