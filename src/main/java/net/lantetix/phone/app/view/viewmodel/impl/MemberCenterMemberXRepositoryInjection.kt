/*
 * Resolves IMemberXRepository through Koin on each invoke call, using the component's scope when
 * it implements KoinScopeComponent and the global container otherwise.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MemberCenterMemberXRepositoryInjection(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val function: (() -> ParametersHolder)?
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Returns Any, so callers cast to IMemberXRepository, and a missing definition makes Koin's
     * get throw rather than return null.
     */
    override fun invoke(): Any {
        val scope: Scope? = (component as? KoinScopeComponent)?.scope
        if (scope == null) {
            return component.getKoin().get(IMemberXRepository::class, qualifier, function)
        } else {
            return scope.get(IMemberXRepository::class, qualifier, function)
        }
    }
}
