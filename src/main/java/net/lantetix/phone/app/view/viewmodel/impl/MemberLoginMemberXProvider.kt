/*
 * Resolves an IEtMemberX through Koin whenever it is called, using the scope chosen from the
 * supplied component.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The zero-arity base and the function type let callers treat it as a () -> IEtMemberX.
 */
class MemberLoginMemberXProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Lambda<IEtMemberX>(0), () -> IEtMemberX {
    override fun invoke(): IEtMemberX {
        // A scoped component resolves from its own scope, any other from the fallback scope
        val koinScope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // If no IEtMemberX definition matches the qualifier, Koin's get throws instead of
        // returning null.
        return koinScope.let { scope ->
            scope.get(IEtMemberX::class, qualifier, function)
        }
    }
}
