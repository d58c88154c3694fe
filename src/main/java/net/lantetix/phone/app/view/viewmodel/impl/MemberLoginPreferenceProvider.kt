/*
 * Obtains an IEtPreference from Koin at call time, so the lookup happens only when invoke is
 * reached.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * It has zero arity, so it can be handed anywhere a () -> IEtPreference is accepted.
 */
class MemberLoginPreferenceProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Lambda<IEtPreference>(0), () -> IEtPreference {
    override fun invoke(): IEtPreference {
        // A scoped component resolves from its own scope, any other from the fallback scope
        val koinScope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // A null qualifier targets the unqualified IEtPreference definition, and a failed lookup
        // throws from Koin.
        return koinScope.let { scope ->
            scope.get(IEtPreference::class, qualifier, function)
        }
    }
}
