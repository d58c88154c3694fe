/*
 * Resolves the NewsChannelPagerViewModel from Koin into the ViewModelStore of the owner that
 * ownerProvider returns, using the fragment's Koin scope and a null key.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NewsChannelPagerViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: (() -> Any?),
    private val extrasProvider: (() -> Any?)?,
    private val parameters: ParametersDefinition?
) : () -> NewsChannelPagerViewModel {

    /**
     * Unlike the main-page provider, extras fall back directly to the fragment's defaults even
     * when the owner is an activity. An owner that is not a ViewModelStoreOwner, or non-null
     * extras that are not CreationExtras, fail the casts.
     */
    override fun invoke(): NewsChannelPagerViewModel = resolveViewModel(
        NewsChannelPagerViewModel::class,
        (ownerProvider() as ViewModelStoreOwner).viewModelStore,
        null,
        (extrasProvider?.invoke() as CreationExtras?) ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        fragment.getKoinScope(),
        parameters
    )
}
