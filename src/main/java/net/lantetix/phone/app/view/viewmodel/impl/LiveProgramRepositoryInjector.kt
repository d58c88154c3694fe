/*
 * Provides an ILiveProgramRepository through invoke, picking a Koin scope from the stored
 * component and resolving the repository with the stored qualifier and parameters.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import koinscope.KoinScopeResolver
import net.lantetix.phone.app.model.repository.repositories.ILiveProgramRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class LiveProgramRepositoryInjector(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> ILiveProgramRepository {
	override fun invoke(): ILiveProgramRepository {
		// The is-check smart-casts component so its scope is readable; other components get one
		// from KoinScopeResolver.
		val scope: Scope = if (component is KoinScopeComponent) {
			component.scope
		} else {
			KoinScopeResolver.resolveScope(component)
		}
		return scope.get(qualifier, parameters)
	}
}
