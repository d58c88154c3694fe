/*
 * Resolves IEtStringRes from Koin on each invocation, using the component's scope when present and
 * its Koin container otherwise.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.module.common.interfaces.IEtStringRes
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MemberCenterStringResInjection(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val function: (() -> ParametersHolder)?
) : Lambda<Any>(0), Function0<Any> {
    /**
     * A null supplier means the definition receives no parameters, and the returned Any needs a
     * cast by the caller.
     */
    override fun invoke(): Any {
        val scope: Scope? = (component as? KoinScopeComponent)?.scope
        if (scope == null) {
            return component.getKoin().get(IEtStringRes::class, qualifier, function)
        } else {
            return scope.get(IEtStringRes::class, qualifier, function)
        }
    }
}
