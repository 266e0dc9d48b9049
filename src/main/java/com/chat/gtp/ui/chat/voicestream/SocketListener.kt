package com.chat.gtp.ui.chat.voicestream

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Forwards the voice-stream socket's events to a [Mediator] and keeps the open socket so text can
 * be sent on it. Text sent before the socket has opened is dropped.
 */
class SocketListener(private val mediator: Mediator) : WebSocketListener() {
    private var webSocket: WebSocket? = null

    interface Mediator {
        fun onConnected(webSocket: WebSocket?, response: Response?)
        fun getMessage(msg: String?)
        fun onFailure(webSocket: WebSocket?, reason: String?)
        fun closingOrClosed(isClosed: Boolean, webSocket: WebSocket?, reason: String?, code: Int)
    }

    fun sendMsg(msg: String) {
        webSocket?.send(msg)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        this.webSocket = webSocket
        mediator.onConnected(webSocket, response)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        mediator.getMessage(text)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        this.webSocket = null
        mediator.onFailure(webSocket, t.message ?: t.toString())
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        mediator.closingOrClosed(false, webSocket, reason, code)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        this.webSocket = null
        mediator.closingOrClosed(true, webSocket, reason, code)
    }
}
