/*
 * Resolves an IEtAppData from Koin on every invocation, with the stored qualifier and parameter
 * supplier passed through unchanged. The result is typed Any, so the caller casts it.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MemberCenterAppDataInjection(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val function: (() -> ParametersHolder)?
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Scoped components resolve through their own scope, and all others fall back to the
        // global container.
        val scope: Scope? = (component as? KoinScopeComponent)?.scope
        if (scope == null) {
            return component.getKoin().get(IEtAppData::class, qualifier, function)
        } else {
            return scope.get(IEtAppData::class, qualifier, function)
        }
    }
}
