/*
 * Looks up the IBirthdayDialogPrefRepository in Koin each time it is invoked, forwarding the
 * qualifier and parameter supplier as given. A null supplier passes no parameters to the
 * definition.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.common.etprovider.preference.interfaces.IBirthdayDialogPrefRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MemberCenterBirthdayPrefInjection(
    val component: KoinComponent,
    val qualifier: Qualifier?,
    val function: (() -> ParametersHolder)?
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        val scope: Scope? = (component as? KoinScopeComponent)?.scope
        // No scope means the component is a plain KoinComponent, so the lookup uses its Koin
        // container instead of a scope.
        if (scope == null) {
            return component.getKoin().get(IBirthdayDialogPrefRepository::class, qualifier, function)
        } else {
            return scope.get(IBirthdayDialogPrefRepository::class, qualifier, function)
        }
    }
}
