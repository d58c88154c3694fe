/*
 * Looks up an IBookmarkRepository in Koin each time it is invoked, choosing the scope from the
 * given component; nothing is cached between calls.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Arity 0 matches the no-argument function type, so an instance fits wherever a () ->
 * IBookmarkRepository is taken.
 */
class MemberLoginBookmarkRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Lambda<IBookmarkRepository>(0), () -> IBookmarkRepository {
    override fun invoke(): IBookmarkRepository {
        // A scoped component resolves from its own scope, any other from the fallback scope
        val koinScope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // A null qualifier selects the unqualified definition, and if no definition matches, Koin
        // throws rather than returning null.
        return koinScope.let { scope ->
            scope.get(IBookmarkRepository::class, qualifier, function)
        }
    }
}
