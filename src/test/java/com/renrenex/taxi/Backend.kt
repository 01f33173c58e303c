package com.renrenex.taxi

import android.os.Looper
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.tapadoo.alerter.Alerter
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

/**
 * The backend stand-in (stubs/backend) for the tests: a fresh server with the sample seed for each
 * start, on one port for the whole run, which `taxi.backend` points the app at.
 */
object Backend {
    private var process: Process? = null

    init {
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
    }

    private val url: String
        get() = System.getProperty("taxi.backend") ?: "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/".also {
            System.setProperty("taxi.backend", it)
        }

    fun start() {
        val port = URL(url).port
        stop()
        val server = ProcessBuilder("node", "stubs/backend/server.js", "$port", "stubs/backend/seed.json")
            .directory(File(System.getProperty("user.dir"))).redirectErrorStream(true).start()
        val output = server.inputStream.bufferedReader()
        while (true) {
            val line = output.readLine() ?: error("the backend stand-in did not start")
            if (line.startsWith("listening")) break
        }
        Thread { output.forEachLine { } }.start()
        process = server
    }

    fun stop() {
        process?.destroy()
        process?.waitFor()
    }

    /** Idles the main looper until [done] holds, for at most ten seconds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Logs in as the seed's driver with this sign-in token and connects the app's socket; the session token. */
    fun connectDriver(signInToken: String = "driver-1-signin"): String {
        val token = post("driver/login", JSONObject().put("token", signInToken)).getString("token")
        var connected = false
        SocketNetworkDispatcher.instance.connect(token) { connected = it }
        waitFor { connected }
        return token
    }

    /** A rider's own socket in the riders namespace. */
    fun connectRider(signInToken: String = "rider-1-signin"): Socket {
        val socket = IO.socket(url + "riders", IO.Options.builder().setAuth(mapOf("token" to signInToken)).build())
        var connected = false
        socket.once(Socket.EVENT_CONNECT) { connected = true }
        socket.connect()
        waitFor { connected }
        return socket
    }

    fun post(path: String, body: JSONObject): JSONObject {
        val connection = URL(url + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    /** The text of the last banner shown. */
    val alertText: String?
        get() = Alerter.lastTextView?.text?.toString()
}
