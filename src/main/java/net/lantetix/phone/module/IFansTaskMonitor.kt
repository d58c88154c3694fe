/*
 * Adds a settable read-task update callback to the read-tracking contract.
 */
package net.lantetix.phone.module

interface IFansTaskMonitor : IHaveReadTask {
    var updateHaveReadTask: (() -> Unit)?
}
