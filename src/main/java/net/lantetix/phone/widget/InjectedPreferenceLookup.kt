/*
 * A function object that looks up an IEtPreference from Koin each time it is invoked. It first
 * picks a scope for the held component, then asks that scope for the preference with the stored
 * qualifier and optional parameters.
 */
package net.lantetix.phone.widget

import koinscope.KoinScopeResolver
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectedPreferenceLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> IEtPreference) {

    override fun invoke(): IEtPreference {
        // A KoinScopeComponent supplies its own scope. Any other component is resolved through
        // KoinScopeResolver, and this is redone on every call.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            KoinScopeResolver.resolve(component)
        }

        return scope.get(qualifier, parameters)
    }
}
