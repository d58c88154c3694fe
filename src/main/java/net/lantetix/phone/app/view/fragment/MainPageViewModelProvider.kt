/*
 * Resolves the MainPageViewModel through Koin into the ViewModelStore of whatever owner
 * ownerProvider returns. Two providers that share an owner, such as the activity, therefore reach
 * the same store.
 */
package net.lantetix.phone.app.view.fragment

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainPageViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: (() -> Any?),
    private val extrasProvider: (() -> Any?)?,
    private val parameters: ParametersDefinition?
) : () -> MainPageViewModel {

    override fun invoke(): MainPageViewModel {
        // The owner must be a ViewModelStoreOwner; anything else makes this cast throw
        // ClassCastException.
        val owner = ownerProvider() as ViewModelStoreOwner
        // Creation extras fall back in this order: the supplied extras, then the owner's defaults
        // if it is a ComponentActivity, then the fragment's own defaults. The key argument is
        // null, and the Koin scope always comes from the fragment.
        return resolveViewModel(
            MainPageViewModel::class,
            owner.viewModelStore,
            null,
            (extrasProvider?.invoke() as CreationExtras?) ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
