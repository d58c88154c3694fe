/*
 * A function object that, each time it is called, fetches a TaskMonitor from the Koin scope of the
 * given ComponentCallbacks, using the optional qualifier and deferred parameters.
 */
package net.lantetix.phone.app.view.fragment.web

import android.content.ComponentCallbacks
import net.lantetix.phone.module.TaskMonitor
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TaskMonitorKoinGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TaskMonitor {
    override fun invoke(): TaskMonitor {
        return callbacks.getKoinScope().get(TaskMonitor::class, qualifier, parameters)
    }
}
