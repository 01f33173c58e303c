/*
 * Acts as the HTTP reply callback for a location update and turns each outcome into a refresh of
 * the main activity. Success bodies are checked or decoded as EmptyClass, and errors pass straight
 * through. Every branch, including a failed decode, ends with requestRefresh, reached through
 * handler.execute.switchClicked.activity.
 */
package com.renrenex.taxi.driver.activities.main

import android.util.Log
import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implementing the function type lets an instance be passed wherever a (RemoteResponse<Any,
 * HTTPStatusCode>) -> Unit callback is expected.
 */
class SwitchFallbackCallback(private val handler: LocationReplyCallbackScope): (RemoteResponse<Any, HTTPStatusCode>) -> Unit {
    override fun invoke(it: RemoteResponse<Any, HTTPStatusCode>) {
        if (it is RemoteResponse.Success) {
            if (it.body is EmptyClass) {
                RemoteResponse.createSuccess(it.body as EmptyClass)
                handler.execute.switchClicked.activity.requestRefresh()
            } else {
                try {
                    // An "OK" body becomes "{}", and any other body goes through JSONObject first,
                    // so text that is not a JSON object throws and is handled in the catch.
                    val result: EmptyClass = com.renrenex.taxi.common.utils.Adapters.moshi.adapter(EmptyClass::class.java)
                        .fromJson(
                            if (it.body.toString() == "OK")
                                "{}"
                            else
                                JSONObject(it.body.toString()).toString()
                        )!!
                    RemoteResponse.createSuccess(result)
                    handler.execute.switchClicked.activity.requestRefresh()
                } catch (e:Exception) {
                    Log.e("Failed to decode", e.message!!)
                    // Only this failure path launches the refresh on the main dispatcher; the
                    // success and error paths call requestRefresh directly.
                    GlobalScope.launch(Dispatchers.Main) {
                        RemoteResponse.createError(HTTPStatusCode.FailedToDecode)
                        handler.execute.switchClicked.activity.requestRefresh()

                    }
                }
            }

        } else if (it is RemoteResponse.Error){
            RemoteResponse.createError(it.error)
            handler.execute.switchClicked.activity.requestRefresh()
        }
    }
}
