/*
 * Fetches an IMemberCenterRepository from Koin whenever invoked, forwarding the qualifier and
 * parameter supplier unchanged to whichever source applies.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.repository.repositories.IMemberCenterRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MemberCenterRepositoryInjection(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val function: (() -> ParametersHolder)?
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // A KoinScopeComponent resolves from its own scope, and any other component falls through
        // to the global container, so the same class serves both kinds.
        val scope: Scope? = (component as? KoinScopeComponent)?.scope
        if (scope == null) {
            return component.getKoin().get(IMemberCenterRepository::class, qualifier, function)
        } else {
            return scope.get(IMemberCenterRepository::class, qualifier, function)
        }
    }
}
