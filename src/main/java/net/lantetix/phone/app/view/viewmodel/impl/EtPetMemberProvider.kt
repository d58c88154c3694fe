/*
 * Resolves an IEtPetMember from Koin on every invocation, so a caller can hold this function and
 * defer the lookup until the member provider is actually needed.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import koinscope.KoinScopeResolver
import net.lantetix.phone.common.etprovider.IEtPetMember
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class EtPetMemberProvider(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : () -> IEtPetMember {
    override fun invoke(): IEtPetMember {
        // The component's own scope is preferred when it has one; otherwise KoinScopeResolver
        // picks the scope from the component.
        val scope: Scope = if (component is KoinScopeComponent) component.scope else KoinScopeResolver.resolveScope(component)
        return scope.get<IEtPetMember>(IEtPetMember::class, qualifier, parameters)
    }
}
