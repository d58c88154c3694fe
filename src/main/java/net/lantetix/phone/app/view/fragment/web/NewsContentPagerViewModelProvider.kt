/*
 * Resolves a NewsContentPagerViewModel through Koin for a fragment, doing every lookup only when
 * invoked. The store comes from the supplied owner, so the owner decides whether the view model is
 * shared with an activity or kept to the fragment. Creation extras are taken in this order: the
 * explicit provider, then the owner's defaults if it is a ComponentActivity, then the fragment's
 * defaults.
 */
package net.lantetix.phone.app.view.fragment.web

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentPagerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NewsContentPagerViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> NewsContentPagerViewModel {
    override fun invoke(): NewsContentPagerViewModel {
        val owner = ownerProvider.invoke()
        val viewModelStore = owner.viewModelStore
        val extras = extrasProvider?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            NewsContentPagerViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parametersProvider
        )
    }
}
