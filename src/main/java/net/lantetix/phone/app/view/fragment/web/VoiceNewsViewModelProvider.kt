/*
 * Resolves a VoiceNewsViewModel through Koin for a fragment, looking everything up only when
 * invoked. The owner's store sets the sharing scope, so an activity owner shares the instance
 * across its fragments. Extras come from the explicit provider if given, else from a
 * ComponentActivity owner's defaults, else from the fragment's defaults.
 */
package net.lantetix.phone.app.view.fragment.web

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VoiceNewsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> VoiceNewsViewModel {
    override fun invoke(): VoiceNewsViewModel {
        val owner = ownerProvider.invoke()
        val viewModelStore = owner.viewModelStore
        val extras = extrasProvider?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            VoiceNewsViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parametersProvider
        )
    }
}
