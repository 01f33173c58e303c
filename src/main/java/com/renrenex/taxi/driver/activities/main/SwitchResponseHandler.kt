package com.renrenex.taxi.driver.activities.main

import android.util.Log

import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.Adapters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Handles the reply to the location update that follows a switch toggle. Success, a decode
 * failure and an HTTP error all end in `requestRefresh`, so the screen is reloaded whatever the
 * outcome.
 */
class SwitchResponseHandler(private val owner: LocationReplyHandlerScope) :
    Function1<RemoteResponse<Any, HTTPStatusCode>, Unit> {
    override fun invoke(it: RemoteResponse<Any, HTTPStatusCode>) {
        when (it) {
            is RemoteResponse.Success -> {
                when (it.body) {
                    is EmptyClass -> {
                        RemoteResponse.createSuccess(it.body as EmptyClass)
                        owner.owner.owner.owner.requestRefresh()
                    }
                    else -> {
                        try {
                            // An "OK" body is decoded as an empty object
                            val jsonDecode = Adapters.moshi.adapter(EmptyClass::class.java)
                            // A literal "OK" body becomes "{}", which decodes to `EmptyClass`. Any
                            // other body must parse as a JSON object, or `JSONObject` throws and
                            // the catch path runs.
                            val json =
                                if (it.body.toString() == "OK") "{}" else JSONObject(it.body.toString()).toString()
                            val result =
                                jsonDecode.fromJson(json)
                            RemoteResponse.createSuccess(result!!)
                            owner.owner.owner.owner.requestRefresh()
                        } catch (e: Exception) {
                            Log.e("Failed to decode", e.message!!)
                            // On a decode failure the refresh is still run, here on the main
                            // thread.
                            GlobalScope.launch(Dispatchers.Main) {
                                RemoteResponse.createError(HTTPStatusCode.FailedToDecode)
                                owner.owner.owner.owner.requestRefresh()
                            }
                        }
                    }
                }
            }
            is RemoteResponse.Error -> {
                // A failed location update is still followed by a refresh.
                RemoteResponse.createError(it.error)
                owner.owner.owner.owner.requestRefresh()
            }
        }
    }
}
