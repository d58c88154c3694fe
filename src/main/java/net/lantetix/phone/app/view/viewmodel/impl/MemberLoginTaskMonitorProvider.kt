/*
 * Gets an ITaskMonitor from Koin whenever it is invoked, scoped by the component it was built
 * with.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.module.ITaskMonitor
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * It extends a zero-arity Lambda and implements () -> ITaskMonitor, so it acts as a no-argument
 * supplier.
 */
class MemberLoginTaskMonitorProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Lambda<ITaskMonitor>(0), () -> ITaskMonitor {
    override fun invoke(): ITaskMonitor {
        // A scoped component resolves from its own scope, any other from the fallback scope
        val koinScope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // A missing definition surfaces as a Koin exception thrown from get, not as null.
        return koinScope.let { scope ->
            scope.get(ITaskMonitor::class, qualifier, function)
        }
    }
}
