/*
 * Supplies an IEtMemberX as a function value: each call finds the scope for the component and asks
 * Koin for the definition that matches the optional qualifier and parameters.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import koinscope.KoinScopeResolver
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class EtMemberXInjector(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> IEtMemberX {
	override fun invoke(): IEtMemberX {
		val scope: Scope = if (component is KoinScopeComponent) {
			component.scope
		} else {
			KoinScopeResolver.resolveScope(component)
		}
		// Koin throws if no definition matches.
		return scope.get(qualifier, parameters)
	}
}
