/*
 * Resolves an IMemberXApiModel from Koin each time it is invoked, passing the stored qualifier and
 * parameter definition to the chosen scope's get.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MemberXApiModelInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<IMemberXApiModel> {
    override fun invoke(): IMemberXApiModel =
        (if (component is KoinScopeComponent) {
            component.scope
        } else {
            // Any component that is not a KoinScopeComponent falls back to the Koin root scope.
            component.getKoin().scopeRegistry.rootScope
        }).get<IMemberXApiModel>(
            qualifier = qualifier,
            parameters = function
        )
}
