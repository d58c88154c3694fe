/*
 * A function object that, on each invoke, resolves an IEtDmpClient from the Koin scope of the
 * given ComponentCallbacks, with the optional qualifier and lazily built parameters.
 */
package net.lantetix.phone.app.view.fragment.web

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtDmpClient
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EtDmpClientKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IEtDmpClient {
    override fun invoke(): IEtDmpClient {
        return callbacks.getKoinScope().get(IEtDmpClient::class, qualifier, parameters)
    }
}
