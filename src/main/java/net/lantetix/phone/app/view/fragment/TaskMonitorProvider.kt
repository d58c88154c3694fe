/*
 * Looks up a TaskMonitor in the component's Koin scope each time it is invoked, forwarding the
 * nullable qualifier and parameters. Being internal, it is usable only within its module.
 */
package net.lantetix.phone.app.view.fragment

import android.content.ComponentCallbacks
import net.lantetix.phone.module.TaskMonitor
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class TaskMonitorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TaskMonitor {

    override fun invoke(): TaskMonitor = callbacks.getKoinScope().get(qualifier, parameters)
}
