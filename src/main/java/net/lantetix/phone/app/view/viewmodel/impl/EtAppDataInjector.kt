/*
 * Resolves IEtAppData through Koin each time it is invoked. A component that carries its own scope
 * is asked directly; any other component goes through KoinScopeResolver to obtain a scope. The
 * qualifier and parameters pass unchanged into the lookup.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import koinscope.KoinScopeResolver
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class EtAppDataInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        // The type check decides where the lookup happens: the component's own scope is preferred
        // over a resolved one.
        return if (component is KoinScopeComponent) {
            component.scope.get(IEtAppData::class, qualifier, parameters)
        }
        else {
            KoinScopeResolver.resolve(component).get(IEtAppData::class, qualifier, parameters)
        }
    }
}
