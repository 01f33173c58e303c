/*
 * Sends each request as a JSON POST to the backend and hands a success body or a status error to a
 * callback. dispatch launches on the main thread and suspends in post, which does the blocking
 * connection work on the IO dispatcher. When post returns, the RemoteResponse goes to the handler
 * back on the main thread. The companion's shared instance is the default dispatcher that
 * HTTPRequest.execute uses.
 */
package com.renrenex.taxi.common.networking.http.interfaces

import com.renrenex.taxi.common.Config
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class HTTPNetworkDispatcher : HTTPNetworkDispatcherBase {
    companion object {
        /**
         * Declared var so another dispatcher can be swapped in as the default for every later
         * execute call.
         */
        var instance = HTTPNetworkDispatcher()

        /**
         * Renamed on the JVM so it does not clash with the getInstance getter that Kotlin
         * generates for instance.
         */
        @JvmName("dispatcher")
        fun getInstance() = instance
    }

    override fun dispatch(
        path: String,
        params: Map<String, Any>?,
        completionHandler: (RemoteResponse<Any, HTTPStatusCode>) -> Unit
    ) {
        // The handler always runs on the main thread, and the network work moves to IO inside
        // post. A failed connection or read answers Unknown.
        GlobalScope.launch(context = Dispatchers.Main) {
            val result = try { post(path, params) } catch (e: IOException) { RemoteResponse.createError(HTTPStatusCode.Unknown) }
            completionHandler(result)
        }
    }


    suspend fun post(
        path: String,
        params: Map<String, Any>?
    ): RemoteResponse<Any, HTTPStatusCode> = withContext(Dispatchers.IO) {
        // Every request is a POST to the backend, with path appended as given.
        val url = URL("${Config.Backend}$path")
        with(url.openConnection() as HttpURLConnection){
            requestMethod = "POST"

            this.doOutput = true
            this.doInput = true

            this.setRequestProperty("Accept", "application/json")
            this.setRequestProperty("Content-Type", "application/json")

            val json = JSONObject(params).toString()

            val byteArray = json.toByteArray(Charset.forName("UTF-8"))

            this.outputStream.write(byteArray)
            this.outputStream.close()

            // Only exactly 200 counts as success, so a 201 or 204 takes the error branch.
            if (this.responseCode == HttpURLConnection.HTTP_OK){ // 200

                val buffer = BufferedReader(InputStreamReader(this.inputStream))

                val stringBuffer = StringBuilder()

                var line = buffer.readLine()

                // Lines are joined without separators, so a body of "a\nb" becomes "ab".
                while (line != null) {
                    stringBuffer.append(line)
                    line = buffer.readLine()
                }
                buffer.close()

                return@withContext RemoteResponse.createSuccess(stringBuffer.toString())
            } else { // not 200
                // A code that HTTPStatusCode cannot build falls back to Unknown.
                return@withContext RemoteResponse.createError(HTTPStatusCode(this.responseCode) ?: HTTPStatusCode.Unknown).also { disconnect() }
            }
        }
    }
}
