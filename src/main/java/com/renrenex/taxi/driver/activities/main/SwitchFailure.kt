/*
 * Runs after the connection-status request fails with a `RemoteError`. It builds an error response
 * from that error, re-enables `switchConnection`, and branches on the response. On the error
 * branch it inverts the switch's checked state. On the success branch, with the switch checked, it
 * sends a location update and routes the reply to `onResponse`. `onResponse` decodes the reply in
 * the same way as `SwitchCallbackHandler` and requests a refresh, reaching the owner three `outer`
 * levels up rather than four. Binding, preferences, map and `requestRefresh` all come from that
 * owner.
 */
package com.renrenex.taxi.driver.activities.main

import android.util.Log
import com.renrenex.taxi.common.networking.http.interfaces.HTTPNetworkDispatcher
import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.common.utils.CommonUtils
import com.renrenex.taxi.driver.networking.http.LocationUpdate
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * `error` is declared nullable, but `run` needs it to be non-null: `run` applies `!!` to it before
 * doing anything else.
 */
class SwitchFailure(private val outer: StatusReplyScope, private val error: RemoteError?) {

    fun run() {
        val response: RemoteResponse<*, *> = RemoteResponse.createError(error!!)
        // The switch is re-enabled before the branch, so it becomes usable again whichever case
        // follows.
        outer.outer.outer.binding.switchConnection.isEnabled = true
        when (response) {
            is RemoteResponse.Success -> {
                if (outer.outer.outer.binding.switchConnection.isChecked) {
                    // Uses the map's own location when no current location is cached, and sends
                    // nothing with neither; the token must be non-null.
                    val locationUpdate = LocationUpdate(
                        outer.outer.outer.preferences.token!!,
                        CommonUtils.currentLocation
                            ?: outer.outer.outer.mMap?.myLocation?.let { LatLng(it.latitude, it.longitude) }
                            ?: return,
                        false
                    )
                    // Passing `::onResponse` keeps the reply handling in this class, so the
                    // refresh goes through this instance's `outer` chain.
                    HTTPNetworkDispatcher.instance.dispatch(
                        locationUpdate.path,
                        locationUpdate.params,
                        ::onResponse
                    )
                }
            }
            is RemoteResponse.Error -> {
                // This flips the current value: a checked switch becomes unchecked, and an
                // unchecked one becomes checked.
                outer.outer.outer.binding.switchConnection.isChecked = !outer.outer.outer.binding.switchConnection.isChecked
            }
        }
    }
    private fun onResponse(response: RemoteResponse<Any, HTTPStatusCode>) {
        when (response) {
            is RemoteResponse.Success -> {
                when (response.body) {
                    is EmptyClass -> {
                        RemoteResponse.createSuccess(
                            response.body as EmptyClass
                        )

                        outer.outer.outer.requestRefresh()
                    }
                    else -> {
                        // Example: `OK` is turned into `{}` and decodes to `EmptyClass`. Any text
                        // that `JSONObject` cannot parse throws, and the catch block handles it.
                        try {
                            // A plain "OK" body is decoded as an empty object
                            val result = if (response.body.toString() == "OK") {
                                "{}"
                            } else {
                                JSONObject(response.body.toString()).toString()
                            }
                            RemoteResponse.createSuccess(
                                Adapters.moshi.adapter(EmptyClass::class.java).fromJson(result)!!
                            )

                            outer.outer.outer.requestRefresh()

                        } catch (e: Exception) {
                            Log.e("Failed to decode", e.message!!)
                            // The refresh after a decode failure is posted to the main thread. The
                            // other paths call it directly on the delivering thread.
                            GlobalScope.launch(Dispatchers.Main) {
                                RemoteResponse.createError(HTTPStatusCode.FailedToDecode)
                                outer.outer.outer.requestRefresh()
                            }
                        }
                    }
                }
            }
            is RemoteResponse.Error -> {
                RemoteResponse.createError(response.error)

                outer.outer.outer.requestRefresh()

            }

        }

    }
}
