/*
 * Resolves SelectedVideoMoodDao through Koin on each invocation. A KoinScopeComponent resolves it
 * from its own scope; any other component gets a scope from KoinScopeResolver. The stored
 * qualifier and parameters are forwarded unchanged, keeping binding choice and arguments under the
 * caller's control.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import koinscope.KoinScopeResolver
import net.lantetix.phone.database.dao.SelectedVideoMoodDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class SelectedVideoMoodDaoInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        // The scoped branch is checked first, so a component's own scope takes precedence over a
        // resolved one.
        return if (component is KoinScopeComponent) {
            component.scope.get(SelectedVideoMoodDao::class, qualifier, parameters)
        }
        else {
            KoinScopeResolver.resolve(component).get(SelectedVideoMoodDao::class, qualifier, parameters)
        }
    }
}
