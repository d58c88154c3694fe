/*
 * Looks up an IEtDmpClient in the Koin scope of the given component each time it is invoked,
 * passing the optional qualifier and parameters producer through unchanged.
 */
package net.lantetix.phone.app.view.fragment

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtDmpClient
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * dmp client injector
 *
 */
private class DmpClientInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IEtDmpClient {
    override fun invoke(): IEtDmpClient = callbacks.getKoinScope().get<IEtDmpClient>(qualifier, parameters)
}
