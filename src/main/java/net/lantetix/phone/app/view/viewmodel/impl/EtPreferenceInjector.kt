/*
 * Resolves IEtPreference through Koin whenever invoked. Scoped components answer from their own
 * scope; for any other component, KoinScopeResolver supplies the scope. The stored qualifier and
 * parameters are forwarded as given, so a null qualifier selects the unqualified binding.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import koinscope.KoinScopeResolver
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class EtPreferenceInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        // Uses the component's own scope when it has one; otherwise the scope comes from the
        // resolver.
        return if (component is KoinScopeComponent) {
            component.scope.get(IEtPreference::class, qualifier, parameters)
        }
        else {
            KoinScopeResolver.resolve(component).get(IEtPreference::class, qualifier, parameters)
        }
    }
}
