/*
 * Resolves an ITopNewsMoodCountRepository from the Koin scope of the given component, acting as a
 * function-typed factory. Each invoke queries that scope again, passing the optional qualifier and
 * parameters straight to Koin.
 */
package net.lantetix.phone.app.view.activity

import android.content.ComponentCallbacks
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TopNewsMoodCountRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> ITopNewsMoodCountRepository {
    override fun invoke(): ITopNewsMoodCountRepository =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
