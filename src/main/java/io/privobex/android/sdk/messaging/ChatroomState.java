package io.privobex.android.sdk.messaging;

/**
 * connect requires IDLE and sets CONNECTING. Most requests are rejected unless the state is
 * CONNECTED.
 */
public enum ChatroomState {

    /**
     * The initial state, in which the chatroom can be connected.
     */
    IDLE,

    /**
     * To indicate the state is connected to room.
     */
    CONNECTED,

    /**
     * To indicate the state is trying to connect to room.
     */
    CONNECTING,

    /**
     * To indicate the state is trying to disconnect from room.
     */
    DISCONNECTING
}
