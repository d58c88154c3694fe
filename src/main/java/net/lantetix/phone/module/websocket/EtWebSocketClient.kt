/*
 * Wraps a Java-WebSocket client and forwards its connection lifecycle and incoming text messages
 * to one optional listener, set through webSocketClientListener. The library calls the onOpen,
 * onMessage, onError and onClose overrides, and each one passes its event to the matching listener
 * method. Events that arrive while no listener is set are dropped.
 */
package net.lantetix.phone.module.websocket

import java.net.URI
import org.java_websocket.WebSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.handshake.ServerHandshake

class EtWebSocketClient(serverUri: URI) : WebSocketClient(serverUri) {

    private var listener: IWebSocketClientListener? = null

    var webSocketClientListener: IWebSocketClientListener?
        get() {
            return listener
        }
        set(value) {
            listener = value
        }

    override fun send(message: String) {
        // Blank text, either empty or whitespace only such as "  ", returns here without sending
        // anything and without raising an error.
        if (message.isBlank()) {
            return
        }
        super.send(message)
    }

    override fun onOpen(handshakedata: ServerHandshake?) {
        listener?.onConnected()
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        // The close code, the reason and the remote flag are not passed on, so the listener only
        // learns that the connection ended.
        listener?.onDisconnected()
    }

    override fun onError(ex: Exception?) {
        listener?.onError(ex)
    }

    override fun onMessage(message: String?) {
        listener?.onMessage(message = message)
    }

    override fun onWebsocketHandshakeReceivedAsClient(conn: WebSocket?, request: ClientHandshake?, response: ServerHandshake?) {
        super.onWebsocketHandshakeReceivedAsClient(conn, request, response)
        // Reads every header field of the request and the response handshake
        request?.iterateHttpFields()?.let {
            while (it.hasNext()) {
                request.getFieldValue(it.next())
            }
        }
        response?.iterateHttpFields()?.let {
            while (it.hasNext()) {
                response.getFieldValue(it.next())
            }
        }
    }

    interface IWebSocketClientListener {

        fun onConnected()

        fun onMessage(message: String?)

        fun onError(exception: Exception?)

        fun onDisconnected()
    }
}
