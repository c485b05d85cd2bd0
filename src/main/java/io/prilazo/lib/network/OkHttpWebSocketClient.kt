/*
 * Adapts an OkHttp WebSocket to the WebSocketClient interface and relays its events to a
 * WebSocketListener. connect must run before any send or close, since webSocket is lateinit and
 * reading it earlier throws UninitializedPropertyAccessException.
 */
package io.prilazo.lib.network

import java.nio.ByteBuffer

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket

import okio.ByteString

open class OkHttpWebSocketClient(
    private val connection: OkHttpClient,
    private val request: Request,
    private val listener: WebSocketListener
) : WebSocketClient {
    private lateinit var webSocket: WebSocket
    override fun connect() {
        webSocket = connection.newWebSocket(request, WebSocketHandler(listener))
    }

    override fun send(s: String) {
        webSocket.send(s)
    }

    override fun send(bytes: ByteArray) {
        webSocket.send(ByteString.of(*bytes))
    }

    override fun close() {
        // 1000 is the normal-closure status code of the WebSocket protocol.
        webSocket.close(1000, "Close")
    }

    override fun close(code: Int, reason: String) {
        webSocket.close(code, reason)
    }

    override fun cancel(code: Int, reason: String) {
        // cancel drops the connection at once without a close handshake, so the listener is told
        // here with the caller's code and reason.
        webSocket.cancel()
        listener.onClose(code, reason)
    }

    open class WebSocketHandler internal constructor(private val listener: WebSocketListener) :
        okhttp3.WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            listener.onOpen()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            listener.onError(t)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            listener.onMessage(text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Binary frames are copied into a new array and wrapped, so the listener gets a
            // ByteBuffer that does not share the ByteString.
            listener.onMessage(ByteBuffer.wrap(bytes.toByteArray()))
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            listener.onClose(code, reason)
        }
    }
}
