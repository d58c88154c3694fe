/*
 * Resolves an IEtDmpClient from the Koin scope of the given component each time it is invoked,
 * passing along the optional qualifier and lazily built parameters.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtDmpClient
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileFragmentDmpClientInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IEtDmpClient {
    override fun invoke(): IEtDmpClient {
        // Nothing is cached here, so each call asks the scope again.
        return callbacks.getKoinScope()
            .get(IEtDmpClient::class, qualifier, parameters)
    }
}
