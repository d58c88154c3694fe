/*
 * Gives an IEtPetMember through a no-argument function that resolves it from Koin when called
 * rather than when built, so the scope is chosen only on invoke.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import koinscope.KoinScopeResolver
import net.lantetix.phone.common.etprovider.IEtPetMember
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class EtPetMemberInjector(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> IEtPetMember {
	override fun invoke(): IEtPetMember {
		// Scoped components use their own scope; others go through the resolver.
		val scope: Scope = if (component is KoinScopeComponent) {
			component.scope
		} else {
			KoinScopeResolver.resolveScope(component)
		}
		return scope.get(qualifier, parameters)
	}
}
