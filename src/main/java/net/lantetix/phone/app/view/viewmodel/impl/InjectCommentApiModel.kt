/*
 * Resolves an ICommentApiModel from Koin on each invocation. It uses the scope chosen for the
 * component and the optional qualifier and parameter supplier given at construction.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.api.ICommentApiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectCommentApiModel(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> ICommentApiModel {
    override fun invoke(): ICommentApiModel {
        // A KoinScopeComponent uses its own scope; any other component goes through the Koin root scope.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }

        // Nothing is cached here, so each call asks Koin again; instance reuse follows the Koin
        // definition.
        return scope.get<ICommentApiModel>(qualifier = qualifier, parameters = function)
    }
}
