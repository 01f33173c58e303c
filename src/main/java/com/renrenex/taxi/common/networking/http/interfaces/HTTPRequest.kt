/*
 * Describes a backend call by its path and parameters and turns the raw reply into a typed result.
 * execute sends them through a dispatcher and passes a body that is already of type T straight
 * through. Otherwise it parses the body as a JSON object and decodes it to T with Moshi. Decode
 * failures and transport errors both reach the same handler as errors.
 */
package com.renrenex.taxi.common.networking.http.interfaces

import android.util.Log

import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.Adapters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

abstract class HTTPRequest {
    abstract val path: String
    var params: Map<String, Any>? = mapOf()

    constructor() {

    }

    constructor(params: Map<String, Any>) {
        this.params = params
    }

    inline fun <reified T: Any>execute(dispatcher: HTTPNetworkDispatcher = HTTPNetworkDispatcher.instance, noinline completionHandler: (RemoteResponse<T, HTTPStatusCode>) -> Unit) {
        dispatcher.dispatch(this.path, this.params) { result ->
            when (result) {
                is RemoteResponse.Success -> {
                    // A String T receives the raw body unchanged, since post returns the body as a
                    // String.
                    if (result.body is T) {
                        completionHandler(RemoteResponse.createSuccess(result.body))

                        return@dispatch
                    }

                    try {
                        // A plain "OK" body is decoded as an empty object
                        val string = if (result.body.toString() == "OK") "{}" else JSONObject(result.body.toString()).toString()

                        val adapter = Adapters.moshi.adapter(T::class.java)
                        val decoded = adapter.fromJson(string)

                        completionHandler(RemoteResponse.createSuccess(decoded!!))
                    }
                    catch (ex: Exception) {
                        Log.e("Failed to decode", ex.message!!)

                        GlobalScope.launch(Dispatchers.Main) {
                            completionHandler(RemoteResponse.createError(HTTPStatusCode.FailedToDecode))
                        }
                    }
                }
                is RemoteResponse.Error -> {
                    // Rebuilt so that the error carries T as its success type.
                    completionHandler(RemoteResponse.createError(result.error))
                }
            }
        }
    }
}
