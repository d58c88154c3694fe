package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MemberXInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<IEtMemberX> {
    /**
     * Nothing is cached, so each invoke repeats the lookup; a KoinScopeComponent resolves from its
     * own scope, any other component through the Koin root scope.
     */
    override fun invoke(): IEtMemberX =
        (if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }).get<IEtMemberX>(
            qualifier = qualifier,
            parameters = function
        )
}
