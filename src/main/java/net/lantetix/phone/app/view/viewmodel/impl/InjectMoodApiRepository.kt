/*
 * Resolves an IMoodApiRepository from Koin on each invocation. The scope is chosen from the
 * component's type, and the optional qualifier and parameter supplier are handed over as given.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectMoodApiRepository(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> IMoodApiRepository {
    override fun invoke(): IMoodApiRepository {
        // A KoinScopeComponent uses its own scope; any other component goes through the Koin root scope.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }

        // The lookup happens per call rather than once, so instance sharing depends on the Koin
        // definition.
        return scope.get<IMoodApiRepository>(qualifier = qualifier, parameters = function)
    }
}
