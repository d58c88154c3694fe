/*
 * Fetches an IMemberXRepository from Koin on each invocation; the scope depends on whether the
 * component is scoped, and the result is not stored.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The constructor values are kept unchanged and reused on every call to invoke.
 */
class MemberLoginMemberXRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Lambda<IMemberXRepository>(0), () -> IMemberXRepository {
    override fun invoke(): IMemberXRepository {
        // A scoped component resolves from its own scope, any other from the fallback scope
        val koinScope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // function, when not null, builds the parameters handed to the definition at lookup time.
        return koinScope.let { scope ->
            scope.get(IMemberXRepository::class, qualifier, function)
        }
    }
}
