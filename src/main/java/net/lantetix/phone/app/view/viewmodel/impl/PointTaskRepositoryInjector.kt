/*
 * Resolves an IPointTaskRepository from Koin whenever invoked. It uses the component's own scope
 * when it is a KoinScopeComponent, otherwise the root scope, passing along the stored qualifier
 * and parameters.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PointTaskRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<IPointTaskRepository> {
    /**
     * As a Function0 it can be handed to lazy, but invoke itself caches nothing and looks up again
     * each call.
     */
    override fun invoke(): IPointTaskRepository =
        (if (component is KoinScopeComponent) {
            component.scope
        } else {
            // Components without their own scope resolve through the Koin root scope instead.
            component.getKoin().scopeRegistry.rootScope
        }).get<IPointTaskRepository>(
            qualifier = qualifier,
            parameters = function
        )
}
