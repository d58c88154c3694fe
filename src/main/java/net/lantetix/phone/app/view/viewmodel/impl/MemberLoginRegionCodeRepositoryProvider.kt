/*
 * Resolves an IRegionCodeRepository through Koin on each call, in the component's own scope when
 * it has one.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.repository.repositories.IRegionCodeRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The three constructor values fix what is looked up, and they never change after construction.
 */
class MemberLoginRegionCodeRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Lambda<IRegionCodeRepository>(0), () -> IRegionCodeRepository {
    override fun invoke(): IRegionCodeRepository {
        // A scoped component resolves from its own scope, any other from the fallback scope
        val koinScope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // Both qualifier and function may be null; Koin then resolves the default definition with
        // no parameters.
        return koinScope.let { scope ->
            scope.get(IRegionCodeRepository::class, qualifier, function)
        }
    }
}
