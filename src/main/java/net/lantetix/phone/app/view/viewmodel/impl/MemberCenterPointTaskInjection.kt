/*
 * Resolves an IPointTaskRepository from Koin on each invocation. The qualifier picks among
 * definitions, and the supplier, if any, builds the parameters handed to the definition.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MemberCenterPointTaskInjection(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val function: (() -> ParametersHolder)?
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Scope-aware components resolve inside their own scope, while plain components use the
        // Koin instance returned by getKoin().
        val scope: Scope? = (component as? KoinScopeComponent)?.scope
        if (scope == null) {
            return component.getKoin().get(IPointTaskRepository::class, qualifier, function)
        } else {
            return scope.get(IPointTaskRepository::class, qualifier, function)
        }
    }
}
