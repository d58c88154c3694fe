/*
 * Looks up IProfileRepository in Koin every time it runs, first choosing where to look: the
 * component's scope if it has one, or else its Koin container.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.repository.repositories.IProfileRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MemberCenterProfileRepositoryInjection(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val function: (() -> ParametersHolder)?
) : Lambda<Any>(0), Function0<Any> {
    /**
     * The lookup repeats on each call, and the result is typed Any, so callers cast it.
     */
    override fun invoke(): Any {
        val scope: Scope? = (component as? KoinScopeComponent)?.scope
        if (scope == null) {
            return component.getKoin().get(IProfileRepository::class, qualifier, function)
        } else {
            return scope.get(IProfileRepository::class, qualifier, function)
        }
    }
}
