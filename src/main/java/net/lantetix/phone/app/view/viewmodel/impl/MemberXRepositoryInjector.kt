/*
 * Resolves an IMemberXRepository from Koin whenever invoked. The lookup uses the component's own
 * scope when it is a KoinScopeComponent, otherwise the root scope, with the stored qualifier and
 * parameters.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MemberXRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<IMemberXRepository> {
    /**
     * Null qualifier or parameter definition are passed to get unchanged, and no result is kept
     * between calls.
     */
    override fun invoke(): IMemberXRepository =
        (if (component is KoinScopeComponent) {
            component.scope
        } else {
            // Components without their own scope resolve through the Koin root scope instead.
            component.getKoin().scopeRegistry.rootScope
        }).get<IMemberXRepository>(
            qualifier = qualifier,
            parameters = function
        )
}
