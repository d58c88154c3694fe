/*
 * Looks up an ICommonApiModel from Koin each time it is invoked, passing through the stored
 * qualifier and parameter supplier; a null qualifier selects the unqualified definition.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import koinscope.KoinScopeResolver
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class CommonApiModelProvider(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : () -> ICommonApiModel {
    override fun invoke(): ICommonApiModel {
        // A KoinScopeComponent already owns a scope; any other component gets one from
        // KoinScopeResolver.
        val scope: Scope = if (component is KoinScopeComponent) component.scope else KoinScopeResolver.resolveScope(component)
        // A fresh lookup runs on every call, so whether the same instance comes back depends on
        // how the definition is declared.
        return scope.get<ICommonApiModel>(ICommonApiModel::class, qualifier, parameters)
    }
}
