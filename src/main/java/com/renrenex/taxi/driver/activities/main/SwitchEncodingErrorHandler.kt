/*
 * Handles a status reply that failed to encode. It builds a FailedEncoding error response,
 * re-enables the connection switch and, because that response is an Error, flips the switch's
 * checked state back. The Success branch holds the same location-update flow as
 * SwitchSuccessHandler, except that the reply callback is written inline as a lambda. All state is
 * reached through execute.switchClicked.activity: its binding, preferences, map and refresh call.
 */
package com.renrenex.taxi.driver.activities.main

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.renrenex.taxi.common.networking.http.interfaces.HTTPNetworkDispatcher
import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class SwitchEncodingErrorHandler(private val execute: StatusReplyHandlerScope) {
    suspend fun run(){
        val response:RemoteResponse<Any, RemoteError> = RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))

        // The switch is enabled before either branch runs, so both outcomes leave it enabled.
        execute.switchClicked.activity.binding.switchConnection.isEnabled = true
        if (response is RemoteResponse.Success) {
            if (execute.switchClicked.activity.binding.switchConnection.isChecked) {
                // The cached location is preferred, then the map's myLocation; with neither,
                // nothing is sent.
                val networkCall = com.renrenex.taxi.driver.networking.http.LocationUpdate(
                    execute.switchClicked.activity.preferences.token!!,
                    if (com.renrenex.taxi.common.utils.CommonUtils.currentLocation != null) {
                        com.renrenex.taxi.common.utils.CommonUtils.currentLocation!!
                    } else {
                        // This return leaves run itself, not just the expression, so no
                        // LocationUpdate is built or dispatched.
                        execute.switchClicked.activity.mMap?.myLocation?.let { LatLng(it.latitude, it.longitude) } ?: return
                    },
                    inTravel = false
                )

                // The trailing lambda receives the dispatcher's reply, and each of its branches
                // ends by calling requestRefresh on the activity.
                HTTPNetworkDispatcher.getInstance().dispatch(networkCall.path, networkCall.params
                ) {
                    if (it is RemoteResponse.Success) {
                        if (it.body is EmptyClass) {
                            RemoteResponse.createSuccess(it.body as EmptyClass)
                            execute.switchClicked.activity.requestRefresh()
                        } else {
                            try {
                                // A body of exactly "OK" is parsed as "{}", which gives an
                                // EmptyClass. Any other body is first re-serialised through
                                // JSONObject, which throws for text that is not a JSON object, so
                                // such a body ends up in the catch below.
                                val result: EmptyClass = com.renrenex.taxi.common.utils.Adapters.moshi.adapter(EmptyClass::class.java)
                                    .fromJson(
                                        if (it.body.toString() == "OK")
                                            "{}"
                                        else
                                            JSONObject(it.body.toString()).toString()
                                    )!!
                                RemoteResponse.createSuccess(result)
                                execute.switchClicked.activity.requestRefresh()
                            } catch (e:Exception) {
                                Log.e("Failed to decode", e.message!!)
                                // On a decode failure the refresh is launched on the main
                                // dispatcher through GlobalScope, while the other branches call it
                                // directly.
                                GlobalScope.launch(Dispatchers.Main) {
                                    RemoteResponse.createError(HTTPStatusCode.FailedToDecode)
                                    execute.switchClicked.activity.requestRefresh()

                                }
                            }
                        }

                    } else if (it is RemoteResponse.Error){
                        RemoteResponse.createError(it.error)
                        execute.switchClicked.activity.requestRefresh()

                    }
                }
            }
        } else if (response is RemoteResponse.Error){
            // Inverting isChecked reverts the toggle, and with the FailedEncoding response built
            // above this is the branch taken.
            execute.switchClicked.activity.binding.switchConnection.isChecked = !execute.switchClicked.activity.binding.switchConnection.isChecked
        }
    }
}
