/*
 * Supplies an IPetPointTaskRepository by asking Koin on each invocation, forwarding the stored
 * qualifier and optional parameters, so the lookup is deferred until a caller invokes the
 * function.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import koinscope.KoinScopeResolver
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PetPointTaskRepositoryProvider(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : () -> IPetPointTaskRepository {
    override fun invoke(): IPetPointTaskRepository {
        // If the component is a KoinScopeComponent its scope is used directly; otherwise
        // KoinScopeResolver finds a scope for it before the lookup.
        val scope: Scope = if (component is KoinScopeComponent) component.scope else KoinScopeResolver.resolveScope(component)
        return scope.get<IPetPointTaskRepository>(IPetPointTaskRepository::class, qualifier, parameters)
    }

}
