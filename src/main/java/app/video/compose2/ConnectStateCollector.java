/*
 * Copies each ConnectState emitted by a flow into a Compose MutableState, so readers of that
 * holder see the latest connection state.
 */
package app.video.compose2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.module.chatroom.ChatRoomEvent;

public final class ConnectStateCollector implements FlowCollector {

    public final MutableState $connectStateHolder;

    public ConnectStateCollector(MutableState connectStateHolder) {
        this.$connectStateHolder = connectStateHolder;
    }

    @Override
    public final Object emit(Object connectState, Continuation $completion) {
        this.$connectStateHolder.setValue((ChatRoomEvent.ConnectState) connectState);
        return Unit.INSTANCE;
    }

}
