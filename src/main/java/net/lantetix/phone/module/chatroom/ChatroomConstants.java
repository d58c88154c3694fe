/*
 * Two enums: the stages of a chatroom lifecycle, and the connect outcomes ChatroomNonUiWrapper
 * reports to its callback.
 */
package net.lantetix.phone.module.chatroom;

/**
 * Constants for chatroom
 */
public class ChatroomConstants {

    public enum CHATROOM_LIFECYCLE {
        UNKNOWN,
        LOGIN,
        CONNECT,
        ABNORMAL_CONNECTION,
        LEAVE
    }

    public enum CONNECT_RESULT {
        CONNECTED,
        INVALID_PARAMETERS,
        ABNORMAL_CONNECTION,
        ERROR,
        LOGOUT,
        DISCONNECTED
    }

}
