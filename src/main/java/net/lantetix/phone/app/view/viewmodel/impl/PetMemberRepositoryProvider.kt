/*
 * Returns an IPetMemberRepository looked up in Koin each time it is called, with the stored
 * qualifier and parameters, so the repository is obtained only when the function is invoked.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import koinscope.KoinScopeResolver
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PetMemberRepositoryProvider(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : () -> IPetMemberRepository {
    override fun invoke(): IPetMemberRepository {
        // Scoped components resolve from their own scope; for plain components KoinScopeResolver
        // decides, so the same provider works for both kinds.
        val scope: Scope = if (component is KoinScopeComponent) component.scope else KoinScopeResolver.resolveScope(component)
        return scope.get<IPetMemberRepository>(IPetMemberRepository::class, qualifier, parameters)
    }

}
