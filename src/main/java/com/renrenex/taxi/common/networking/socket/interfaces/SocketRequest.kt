/*
 * Subclasses describe socket requests as an event name plus optional positional params, sent
 * through a NetworkDispatcher, whose raw reply is decoded into a typed RemoteResponse. execute
 * handles single-object replies and executeArray handles JSON array replies. Both turn dispatcher
 * failures into a Networking error and undecodable bodies into FailedEncoding. Every outcome
 * reaches the completion handler through a coroutine launched in GlobalScope on Dispatchers.Main,
 * so callers receive results on the main thread. params is mutable and is read when the request is
 * dispatched, not when it is built.
 */
package com.renrenex.taxi.common.networking.socket.interfaces

import android.util.Log
import com.renrenex.taxi.common.utils.Adapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.ParameterizedType

abstract class SocketRequest {
    /**
     * Stays null when the no-argument constructor is used and is handed to dispatch as it is.
     */
    var params: Array<Any>? = null

    constructor()


    constructor(params: Array<Any>) {
        this.params = params
    }

    // The event name is the simple name of the request class
    val event: String
        get() = javaClass.name.split('.').last()

    /**
     * Being inline with a reified T lets each call site test and decode the body against the real
     * class of T. Cases are tried in order: a body that is already a T, then a JSONObject,
     * otherwise FailedEncoding.
     */
    inline fun <reified T> execute(dispatcher: NetworkDispatcher = SocketNetworkDispatcher.instance, noinline completionHandler: (response: RemoteResponse<T?, RemoteError>) -> Unit) {
        dispatcher.dispatch(event, params, { it: RemoteResponse<Any?, SocketClientError> ->
            when (it) {
                is RemoteResponse.Success -> {
                    val body = it.body
                    // A body the dispatcher already delivered as a T, such as a String when T is
                    // String, is passed on without going through Moshi.
                    if (body is T) {
                        GlobalScope.launch(Dispatchers.Main) {
                            completionHandler(RemoteResponse.createSuccess(body))
                        }
                    } else if (it.body is JSONObject) {
                        try {
                            // The body is rebuilt from its text, so a parse failure lands in the
                            // catch below.
                            val jsonObject = JSONObject(it.body.toString())
                            // A body carrying both "message" and "status" is a server-side error
                            if (jsonObject.has("message") && jsonObject.has("status")) {
                                val status = Adapters.moshi.adapter(RemoteError::class.java).fromJson(jsonObject.toString())
                                GlobalScope.launch(Dispatchers.Main) {
                                    completionHandler(RemoteResponse.createError(status!!))
                                }
                                // Leaves the lambda given to dispatch, so an error body is never
                                // also decoded as T below.
                                return@dispatch
                            }
                            // Moshi is given only T's raw class, so any type arguments of T are
                            // not part of the adapter lookup.
                            val obj = Adapters.moshi.adapter(T::class.java).fromJson(jsonObject.toString())
                            GlobalScope.launch(Dispatchers.Main) {
                                completionHandler(RemoteResponse.createSuccess(obj!!))
                            }
                        } catch (e: java.lang.Exception) {
                            Log.e("Failed to decode object", e.message!!)
                            GlobalScope.launch(Dispatchers.Main) {
                                completionHandler(RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding)))
                            }
                        }
                    } else {
                        GlobalScope.launch(Dispatchers.Main) {
                            completionHandler(RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding)))
                        }
                    }
                }
                is RemoteResponse.Error -> {
                    // Like the success paths, this calls the handler on Main. The SocketClientError
                    // detail is dropped.
                    GlobalScope.launch(Dispatchers.Main) {
                        // Any dispatcher error maps to Networking, whatever its cause.
                        completionHandler(RemoteResponse.createError(RemoteError(ErrorStatus.Networking)))
                    }
                }
            }
        })
    }

    inline fun <reified T> executeArray(dispatcher: NetworkDispatcher = SocketNetworkDispatcher.instance, noinline completionHandler: (response: RemoteResponse<ArrayList<T?>?, RemoteError>) -> Unit) {
        dispatcher.dispatch(event, params, { it: RemoteResponse<Any?, SocketClientError> ->
            when (it) {
                is RemoteResponse.Success -> {
                    // Only JSONArray bodies are decoded here; a JSONObject body, even one carrying
                    // message and status, ends up as FailedEncoding.
                    if (it.body is JSONArray) {
                        try {
                            // Builds the type List<T> so Moshi decodes each element with T's
                            // adapter.
                            val listType: ParameterizedType = Types.newParameterizedType(MutableList::class.java, T::class.java)
                            val arrayAdapter: JsonAdapter<MutableList<T>?> = Adapters.moshi.adapter(listType)
                            // The cast runs inside the try, so a decoded list that is not an
                            // ArrayList is reported as FailedEncoding.
                            val obj: ArrayList<T?>? = arrayAdapter.fromJson(it.body.toString()) as ArrayList<T?>?
                            GlobalScope.launch(Dispatchers.Main) {
                                completionHandler(RemoteResponse.createSuccess(obj!!))
                            }
                        } catch (e: java.lang.Exception) {
                            Log.e("Failed to decode array", e.message!!)
                            GlobalScope.launch(Dispatchers.Main) {
                                completionHandler(RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding)))
                            }
                        }
                    } else {
                        GlobalScope.launch(Dispatchers.Main) {
                            completionHandler(RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding)))
                        }
                    }
                }
                is RemoteResponse.Error -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        completionHandler(RemoteResponse.createError(RemoteError(ErrorStatus.Networking)))
                    }
                }
            }
        })

    }
}
