/*
 * Module-internal lazy provider of TaskMonitor. On every invoke it takes the component's scope if
 * it owns one, otherwise resolves one via KoinScopeResolver, and fetches TaskMonitor with the
 * stored qualifier and parameters.
 */
package net.lantetix.phone.widget.player.video.frame

import koinscope.KoinScopeResolver

import net.lantetix.phone.module.TaskMonitor

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectTaskMonitor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TaskMonitor {

    override fun invoke(): TaskMonitor {
        val koinScope = if (component is KoinScopeComponent)
            component.scope else KoinScopeResolver.resolveScope(component)
        return koinScope.get<TaskMonitor>(qualifier, parameters)
    }
}
