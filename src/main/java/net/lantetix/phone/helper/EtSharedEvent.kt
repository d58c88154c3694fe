/*
 * Carries app-wide events to subscribers: sendEvent starts an emit on the main-thread scope, and
 * subscribers collect the same flow through getEventFlow.
 */
package net.lantetix.phone.helper

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean

object EtSharedEvent {
    internal val tag = javaClass.simpleName

    internal val sharedEventFlow = MutableSharedFlow<SharedEvent>()
    private val mainScope = MainScope()

    fun getEventFlow(): SharedFlow<SharedEvent> = sharedEventFlow

    /**
     * The flow has no replay or buffer, so an event sent while nothing collects is dropped, and
     * emit waits until each current collector has taken it.
     */
    fun sendEvent(event: SharedEvent) {
        mainScope.launch {
            sharedEventFlow.emit(event)
        }
    }

    sealed class SharedEvent {
        data object AppToForeground : SharedEvent()
        data object AudioMediaPreparing : SharedEvent()
        data class MemberInfo(val memberInfo: MemberXInfoBean) : SharedEvent()
    }
}
