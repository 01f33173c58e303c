/*
 * Keeps one authenticated socket.io connection and sends requests and chat pushes through it.
 * connect must succeed before dispatch, because socket is set only after the connect event; until
 * then dispatch answers with a Networking error. Request replies and connect results reach their
 * handlers on the main thread. newMessage events are decoded and passed to the setOnNewMessage
 * handler without that hop.
 */
package com.renrenex.taxi.common.networking.socket.interfaces

import android.os.Handler
import android.os.Looper
import com.renrenex.taxi.common.Config
import com.renrenex.taxi.common.models.ChatMessage
import com.renrenex.taxi.common.utils.Adapters
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject

/**
 * The socket.io connection to the driver namespace of Config.Backend. The event is the request's
 * name, its params the event's arguments and the server's ack the reply, handed on the main thread.
 */
class SocketNetworkDispatcher : NetworkDispatcher {
    companion object {
        val instance = SocketNetworkDispatcher()

        /**
         * Renamed for Java so it does not clash with the getter of instance.
         */
        @JvmName("dispatcher")
        fun getInstance() = instance
    }

    private val main = Handler(Looper.getMainLooper())

    /** Null until the connection is made. */
    var socket: Socket? = null
        private set

    private var onNewMessage: ((ChatMessage) -> Unit)? = null

    fun connect(token: String, completionHandler: (Boolean) -> Unit) {
        // Drops any earlier socket first, so a failed attempt leaves socket null. With
        // reconnection off, a lost link stays lost until connect is called again.
        socket?.disconnect()
        socket = null
        val options = IO.Options.builder().setAuth(mapOf("token" to token)).setReconnection(false).build()
        val connection = IO.socket(Config.Backend + Namespace.Driver.rawValue, options)
        // socket is assigned only here, on the main thread, so dispatch sees a connection only
        // after a successful connect.
        connection.once(Socket.EVENT_CONNECT) {
            main.post {
                socket = connection
                completionHandler(true)
            }
        }
        connection.once(Socket.EVENT_CONNECT_ERROR) {
            main.post { completionHandler(false) }
        }
        connection.on("newMessage") { args ->
            val message = Adapters.moshi.adapter(ChatMessage::class.java).fromJson(args[0].toString())
            if (message != null) onNewMessage?.invoke(message)
        }
        connection.connect()
    }

    fun setOnNewMessage(handler: (ChatMessage) -> Unit) {
        onNewMessage = handler
    }

    override fun dispatch(event: String, params: Array<Any>?, completionHandler: (RemoteResponse<Any, SocketClientError>) -> Unit) {
        val connection = socket
        if (connection == null) {
            main.post { completionHandler(RemoteResponse.createError(RemoteError(ErrorStatus.Networking, "Not connected"))) }
            return
        }
        connection.emit(event, params ?: arrayOf(), Ack { args ->
            val body: Any = if (args.isEmpty() || args[0] == null || args[0] == JSONObject.NULL) EmptyClass() else args[0]
            main.post { completionHandler(RemoteResponse.createSuccess(body)) }
        })
    }
}
