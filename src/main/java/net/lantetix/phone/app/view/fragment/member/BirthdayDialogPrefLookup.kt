/*
 * Gives a () -> Any that looks up IBirthdayDialogPrefRepository in the component's Koin scope only
 * when it is called.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.preference.interfaces.IBirthdayDialogPrefRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BirthdayDialogPrefLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any> {
    /**
     * Each call repeats the Koin lookup with the same qualifier and parameters and returns Any, so
     * callers must cast the result.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(
            IBirthdayDialogPrefRepository::class,
            qualifier,
            parameters
        )
}
