/*
 * Fetches an IEtStringRes from Koin whenever it is invoked, using the stored qualifier and the
 * optional parameters supplier; a null supplier passes no parameters.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import koinscope.KoinScopeResolver
import net.lantetix.module.common.interfaces.IEtStringRes
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class EtStringResProvider(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : () -> IEtStringRes {
    override fun invoke(): IEtStringRes {
        // Scope choice: a KoinScopeComponent answers with its own scope, and any other
        // KoinComponent is handed to KoinScopeResolver.
        val scope: Scope = if (component is KoinScopeComponent) component.scope else KoinScopeResolver.resolveScope(component)
        return scope.get<IEtStringRes>(IEtStringRes::class, qualifier, parameters)
    }

}
