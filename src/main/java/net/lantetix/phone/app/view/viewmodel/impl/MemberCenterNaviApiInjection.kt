/*
 * Supplies an INaviApiModel from Koin each time it is invoked, passing the stored qualifier and
 * parameter supplier straight to the lookup.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.repository.api.INaviApiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MemberCenterNaviApiInjection(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val function: (() -> ParametersHolder)?
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // The safe cast yields null for components without a scope, which sends the lookup to the
        // global container.
        val scope: Scope? = (component as? KoinScopeComponent)?.scope
        if (scope == null) {
            return component.getKoin().get(INaviApiModel::class, qualifier, function)
        } else {
            return scope.get(INaviApiModel::class, qualifier, function)
        }
    }
}
