/*
 * Fetches an IEtMemberX from Koin whenever invoked, preferring the component's own scope and
 * otherwise using its Koin container. Whether a new or a shared instance comes back depends on how
 * the type is declared in its module.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MemberCenterMemberXInjection(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val function: (() -> ParametersHolder)?
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        val scope: Scope? = (component as? KoinScopeComponent)?.scope
        if (scope == null) {
            return component.getKoin().get(IEtMemberX::class, qualifier, function)
        } else {
            return scope.get(IEtMemberX::class, qualifier, function)
        }
    }
}
