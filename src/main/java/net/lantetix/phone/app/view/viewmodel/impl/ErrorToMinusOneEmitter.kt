/*
 * Turns any error into a single -1 emission and ignores the throwable.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.errorToMinusOneEmitter(error: Throwable) {
    emit(-1)
}
