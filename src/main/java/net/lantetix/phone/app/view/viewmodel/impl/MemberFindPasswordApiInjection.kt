/*
 * Fetches the IMemberXApiModel from Koin each time it is invoked, passing the stored qualifier and
 * parameter supplier to the component's scope if it has one, or to its Koin container if not.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MemberFindPasswordApiInjection(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val function: (() -> ParametersHolder)?
) : Lambda<Any>(0), Function0<Any> {
    /**
     * The result is typed Any, so callers cast it.
     */
    override fun invoke(): Any {
        val scope: Scope? = (component as? KoinScopeComponent)?.scope
        if (scope == null) {
            return component.getKoin().get(IMemberXApiModel::class, qualifier, function)
        } else {
            return scope.get(IMemberXApiModel::class, qualifier, function)
        }
    }
}
