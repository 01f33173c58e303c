/*
 * Decodes the response to a location change. An error is rewrapped and an EmptyClass body is
 * passed through. Any other body is parsed as JSON into EmptyClass; decode failures are logged,
 * and a FailedToDecode error is built on the main dispatcher.
 */
package com.renrenex.taxi.driver.activities.travel

import android.util.Log
import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.Adapters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// The responses built here have no consumer; only decoding and logging take effect.
internal class TravelActivityLocationChangedHandler : (RemoteResponse<Any, HTTPStatusCode>) -> Unit {
    override fun invoke(it: RemoteResponse<Any, HTTPStatusCode>) {
        when (it) {
            is RemoteResponse.Error -> {
                RemoteResponse.createError(
                    it.error
                )
            }
            is RemoteResponse.Success -> {

                when (it.body) {
                    is EmptyClass -> {
                        RemoteResponse.createSuccess(it.body as EmptyClass)
                    }
                    else -> {
                        try {
                            var strRequestJson = ""
                            // A plain "OK" body is not JSON, so it is treated as an empty object.
                            if (it.body.toString() == "OK")
                                strRequestJson = "{}"
                            else
                                strRequestJson = JSONObject(it.body.toString()).toString()

                            val request = Adapters.moshi.adapter(EmptyClass::class.java).fromJson(strRequestJson)
                            RemoteResponse.createSuccess(request!!)
                        } catch (e: Exception) {
                            Log.e("Failed to decode", e.message!!)
                            // The error is built in a coroutine on the main dispatcher, so when
                            // this runs on the main thread it happens only after invoke returns.
                            GlobalScope.launch(Dispatchers.Main) {
                                RemoteResponse.createError(
                                    HTTPStatusCode.FailedToDecode
                                )
                            }
                        }
                    }

                }
            }
        }
    }

}
