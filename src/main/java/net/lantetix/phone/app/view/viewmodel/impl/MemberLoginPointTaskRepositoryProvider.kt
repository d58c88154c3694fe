/*
 * Provides an IPointTaskRepository by asking Koin for it each time invoke runs, from the
 * component's own scope when it is scoped.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Arity 0 and the () -> IPointTaskRepository type make an instance usable as a no-argument
 * factory.
 */
class MemberLoginPointTaskRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Lambda<IPointTaskRepository>(0), () -> IPointTaskRepository {
    override fun invoke(): IPointTaskRepository {
        // A scoped component resolves from its own scope, any other from the fallback scope
        val koinScope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // Whether the returned instance is new or shared depends on its Koin definition.
        return koinScope.let { scope ->
            scope.get(IPointTaskRepository::class, qualifier, function)
        }
    }
}
