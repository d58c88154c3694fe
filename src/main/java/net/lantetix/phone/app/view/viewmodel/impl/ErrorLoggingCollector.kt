/*
 * Logs a warning naming the pet member key lookup and the error, then emits Unit so downstream
 * receives a value instead of the throwable.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Unit>.ErrorLoggingCollector(model:LauncherViewModel,e:Throwable) {
    model.etLog.w("[getPetMemberKeyExtend] error:$e")
    this.emit(Unit)
}
