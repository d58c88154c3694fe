/*
 * Resolves IPetMemberRepository through Koin on every invocation. When the component is a
 * KoinScopeComponent, its own scope serves the request; otherwise KoinScopeResolver supplies the
 * scope. The qualifier and parameters given at construction are passed through untouched, so
 * callers control which binding and constructor arguments Koin uses.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import koinscope.KoinScopeResolver
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class PetMemberRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        // A component with its own scope is asked first, before any resolver lookup is tried.
        return if (component is KoinScopeComponent) {
            component.scope.get(IPetMemberRepository::class, qualifier, parameters)
        }
        else {
            KoinScopeResolver.resolve(component).get(IPetMemberRepository::class, qualifier, parameters)
        }
    }
}
