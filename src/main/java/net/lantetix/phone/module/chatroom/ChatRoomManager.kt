/*
 * Keeps one chat-room WebSocket connection, logs into the room when it opens, and turns server
 * frames into ChatRoomEvent values delivered on the main thread. connect() gives each client a
 * wrapper listener that passes its callbacks to webSocketClientListener, which answers pings, maps
 * login, member_count and say frames to events, and drops the client on disconnect or error.
 * sendEvent routes events through uiHandler to chatRoomEventListeners, and each flow method adds a
 * listener that keeps one event kind. setChatroomInfo must run before the socket opens for the
 * automatic login to pass canLogin().
 */
package net.lantetix.phone.module.chatroom

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.net.URI

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.app.model.data.requestvo.ChatLoginSendReqVo
import net.lantetix.phone.app.model.data.requestvo.ChatMessageSendReqVo
import net.lantetix.phone.app.model.data.requestvo.Content
import net.lantetix.phone.app.model.data.requestvo.MemberObject
import net.lantetix.phone.app.model.data.responsevo.ChatMsgLoginRespVo
import net.lantetix.phone.app.model.data.responsevo.ChatMsgMemberCountRespVo
import net.lantetix.phone.app.model.data.responsevo.ChatMsgRespVo
import net.lantetix.phone.app.model.data.responsevo.ChatMsgSayRespVo
import net.lantetix.phone.app.model.data.responsevo.toBean
import net.lantetix.phone.app.model.data.requestvo.PongSendReqVo
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.module.websocket.EtWebSocketClient
import net.lantetix.phone.utils.EtNewsAdUtils

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChatRoomManager : KoinComponent {

    /**
     * Each entry gets every event on the main thread, in insertion order; the event flows add and
     * remove their own entries, and release() empties the list.
     */
    val chatRoomEventListeners = mutableListOf<IChatRoomEventListener>()
    private val tag = "ChatRoomManager"
    /**
     * Null after disconnect(), which turns every send call into a no-op.
     */
    internal var webSocketClient: EtWebSocketClient? = null

    private val memberProvider: IEtMemberX by inject()
    private val appDataProvider: IEtAppData by inject()
    private var chatroomSource = ""     // 記錄聊天室 source
    private var groupCode = ""

    /**
     * Read once when the manager is built, which resolves the injected app data at that moment;
     * later changes to the API list are not seen.
     */
    private val chatroomUrl: String = appDataProvider.apiList.apiChatroomUrl

    /**
     * Runs listeners, and so the flows' trySend calls, on the UI thread; a message whose obj is
     * not a ChatRoomEvent is dropped.
     */
    private val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val event = msg.obj as? ChatRoomEvent ?: return
            chatRoomEventListeners.forEach {
                it.onEvent(event)
            }
        }
    }

    /**
     * Needs a logged-in member, the source and group code from setChatroomInfo, and the encrypted
     * device id; whitespace-only values count as missing.
     */
    private fun canLogin(): Boolean {
        return memberProvider.isLogin() &&
            chatroomSource.isNotBlank() &&
            groupCode.isNotBlank() &&
            EtNewsAdUtils.encryptDeviceId.isNotBlank()
    }

    private fun sendEvent(event: ChatRoomEvent) {
        val msg = Message()
        msg.obj = event
        uiHandler.sendMessage(msg)
    }

    private val webSocketClientListener = object : EtWebSocketClient.IWebSocketClientListener {
        override fun onConnected() {
            sendEvent(ChatRoomEvent.Connected)
            // Login runs only here, so if canLogin() fails now the room stays connected with no
            // login frame and no event reporting it.
            login()
        }

        override fun onDisconnected() {
            sendEvent(ChatRoomEvent.Disconnected)
            disconnect()
        }

        override fun onError(exception: Exception?) {
            sendEvent(ChatRoomEvent.Error(exception))
            disconnect()
        }

        override fun onMessage(message: String?) {
            if (message == null) return
            val vo = EtGsonUtils.fromJson(message, ChatMsgRespVo::class.java)
            // A frame that fails to parse is ignored; a ping gets a pong posted to the main thread
            // and produces no event.
            vo?.let { responeVo ->
                if (responeVo.type == "ping") {
                    // 回應伺服器的 ping
                    uiHandler.post {
                        // With no client nothing is sent.
                        EtGsonUtils.toJson(PongSendReqVo())?.let { json -> webSocketClient?.send(json) }
                    }
                    return
                }
                // A login code of 0 gives LoginSuccess and any other code LoginError; a say frame
                // gives ChatMessage only for content type 1. Unknown types, other content types or
                // a frame whose parsed class does not match give null, so nothing is dispatched.
                val event = when (responeVo.type) {
                    "login" -> (responeVo as? ChatMsgLoginRespVo)?.toBean()?.let { bean ->
                        if (bean.code == 0) ChatRoomEvent.LoginSuccess else ChatRoomEvent.LoginError
                    }
                    "member_count" -> (responeVo as? ChatMsgMemberCountRespVo)?.toBean()?.let { bean ->
                        ChatRoomEvent.ViewerCount(bean.count)
                    }
                    "say" -> (responeVo as? ChatMsgSayRespVo)?.toBean()?.let { bean ->
                        if (bean.content.contentType == 1) ChatRoomEvent.ChatMessage(bean) else null
                    }
                    else -> null
                }
                event?.let {
                    val msg = Message()
                    msg.obj = event
                    uiHandler.sendMessage(msg)
                }
            }
        }
    }

    /** Drops the callbacks of a client that a newer one replaced; after disconnect() they still pass. */
    private fun listenerFor(client: EtWebSocketClient) = object : EtWebSocketClient.IWebSocketClientListener {
        // Compares by reference, so once a later connect() installs another client every callback
        // of this one is ignored.
        private fun current() = webSocketClient.let { it == null || it === client }
        override fun onConnected() { if (current()) webSocketClientListener.onConnected() }
        override fun onDisconnected() { if (current()) webSocketClientListener.onDisconnected() }
        override fun onError(exception: Exception?) { if (current()) webSocketClientListener.onError(exception) }
        override fun onMessage(message: String?) { if (current()) webSocketClientListener.onMessage(message) }
    }

    fun setChatroomInfo(sourceTo: String, groupCode: String) {
        this.chatroomSource = sourceTo               // 記錄聊天室 source
        this.groupCode = groupCode
    }
    fun connect() {
        if (isConnected()) {
            return
        }

        // A client that exists but is not open, such as one still connecting, is closed and
        // dropped; release() also clears every listener, including those added by the event flows.
        if (webSocketClient != null) release()

        // An unparsable URL ends the call with no client and no event.
        val uri = try {
            URI(chatroomUrl)
        } catch (e: Exception) {
            return
        }
        val client = EtWebSocketClient(uri)
        client.webSocketClientListener = listenerFor(client)
        // Assigned before connect() so callbacks fired during it pass the wrapper's current()
        // check.
        webSocketClient = client
        client.connect()
        sendEvent(ChatRoomEvent.Connecting)
    }

    fun disconnect() {
        val client = webSocketClient ?: return
        // close() is skipped for a socket already closing or closed; the field is cleared either
        // way.
        if (!client.isClosed && !client.isClosing) {
            client.close()
        }
        this.webSocketClient = null
    }

    fun release() {
        disconnect()
        chatRoomEventListeners.clear()

    }

    fun isConnected(): Boolean {
        return (webSocketClient?.isOpen) == true
    }

    /**
     * Returns true once the checks pass, even if serialization yields null or no client is set.
     */
    fun login(): Boolean {
        if (!canLogin()) {
            return false
        }
        val nickname = memberProvider.getMemberInfo()?.nickname ?: ""
        val url = memberProvider.getMemberInfo()?.pictureUrl ?: ""

        val loginRequestVo = ChatLoginSendReqVo(
            chatroomSource,
            groupCode,
            deviceCode = EtNewsAdUtils.encryptDeviceId,
            member = MemberObject(
                memberProvider.getUserId(),
                nickname,
                url,
                0
            )
        )

        EtGsonUtils.toJson(loginRequestVo)?.let { json ->
            webSocketClient?.send(json)
        }

        return true
    }

    fun sendChatMessage(message: String): Boolean {
        // Empty text is rejected, but whitespace-only text is still sent.
        if (!canLogin() || !isConnected() || message.isNotEmpty() == false) return false
        val chatMessage = ChatMessageSendReqVo(
            chatroomSource,
            groupCode,
            Content(
                contentText = message
            )
        )
        EtGsonUtils.toJson(chatMessage)?.let { json -> webSocketClient?.send(json) }
        return true
    }

    /**
     * Each collector registers its own listener, which awaitClose removes on cancellation;
     * trySend's result is ignored, so an event that does not fit the channel buffer is lost.
     */
    fun connectEventFlow(): Flow<ChatRoomEvent.ConnectState> = callbackFlow {
        val listener = object : IChatRoomEventListener {
            override fun onEvent(event: ChatRoomEvent) {
                if (event is ChatRoomEvent.ConnectState) {
                    trySend(event)
                }
            }
        }
        chatRoomEventListeners.add(listener)
        awaitClose {
            chatRoomEventListeners.remove(listener)
        }
    }

    /**
     * Emits only the bean of ChatMessage events, which onMessage creates just for say frames with
     * content type 1.
     */
    fun msgEventFlow(): Flow<ChatMsgSayBean> = callbackFlow {
        val listener = object : IChatRoomEventListener {
            override fun onEvent(event: ChatRoomEvent) {
                if (event is ChatRoomEvent.ChatMessage) {
                    trySend(event.data)
                }
            }
        }
        chatRoomEventListeners.add(listener)
        awaitClose {
            chatRoomEventListeners.remove(listener)
        }
    }

    fun viewCountEventFlow(): Flow<Int> = callbackFlow {
        val listener = object : IChatRoomEventListener {
            override fun onEvent(event: ChatRoomEvent) {
                if (event is ChatRoomEvent.ViewerCount) {
                    trySend(event.count)
                }
            }
        }
        chatRoomEventListeners.add(listener)
        awaitClose {
            chatRoomEventListeners.remove(listener)
        }
    }
}
