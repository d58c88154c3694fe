/*
 * Supplies an IMemberPointTaskModel from Koin on every invoke, resolving in the component's own
 * scope when it has one, and each call repeats the lookup.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Being both a zero-arity Lambda and a () -> IMemberPointTaskModel, it can serve as a deferred
 * provider.
 */
class MemberLoginMemberPointTaskModelProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Lambda<IMemberPointTaskModel>(0), () -> IMemberPointTaskModel {
    override fun invoke(): IMemberPointTaskModel {
        // A scoped component resolves from its own scope, any other from the fallback scope
        val koinScope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // qualifier and function reach Koin as given; with both null, the plain definition is
        // resolved without parameters.
        return koinScope.let { scope ->
            scope.get(IMemberPointTaskModel::class, qualifier, function)
        }
    }
}
