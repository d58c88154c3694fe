/*
 * Supplies an ITaskXModel from Koin lazily: nothing is resolved until invoke runs, and every run
 * resolves again.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.repository.models.ITaskXModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * It has arity 0, so it is usable wherever a () -> ITaskXModel is expected.
 */
class MemberLoginTaskXModelProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Lambda<ITaskXModel>(0), () -> ITaskXModel {
    override fun invoke(): ITaskXModel {
        // A scoped component resolves from its own scope, any other from the fallback scope
        val koinScope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // qualifier selects among the ITaskXModel definitions, and function, if present, supplies
        // their parameters.
        return koinScope.let { scope ->
            scope.get(ITaskXModel::class, qualifier, function)
        }
    }
}
