/*
 * Resolves a CommentViewModel through Koin when invoked and stores it in the view model store of
 * whichever owner the producer returns. The owner, creation extras and parameters are all taken
 * from producers at call time, so they reflect the fragment's state at that moment.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class CommentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel? {
    override fun invoke(): ViewModel =
        resolveViewModel(
            vmClass = CommentViewModel::class,
            viewModelStore = ownerProducer.invoke().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
}
