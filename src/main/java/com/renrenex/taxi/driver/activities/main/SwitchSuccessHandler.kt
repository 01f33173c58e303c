/*
 * Continues after a status reply succeeds. The item is wrapped as a Success and the connection
 * switch is re-enabled. If the switch is on, a LocationUpdate carrying the stored token and a
 * current position is dispatched, with SwitchSuccessCallback, built with this handler, receiving
 * the reply.
 */
package com.renrenex.taxi.driver.activities.main

import com.google.android.gms.maps.model.LatLng
import com.renrenex.taxi.common.networking.http.interfaces.HTTPNetworkDispatcher
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse

class SwitchSuccessHandler(private val execute: StatusReplyHandlerScope, private val item: Any?) {
    suspend fun run(){
        // item must be non-null, because item!! throws a NullPointerException before the switch is
        // touched.
        val response:RemoteResponse<Any, ErrorStatus> = RemoteResponse.createSuccess(item!!)

        execute.switchClicked.activity.binding.switchConnection.isEnabled = true
        if (response is RemoteResponse.Success) {
            if (execute.switchClicked.activity.binding.switchConnection.isChecked) {
                // A location update is sent only while the switch is on. The cached location is
                // preferred, then the map's own location; with neither, nothing is sent.
                val networkCall = com.renrenex.taxi.driver.networking.http.LocationUpdate(
                    execute.switchClicked.activity.preferences.token!!,
                    if (com.renrenex.taxi.common.utils.CommonUtils.currentLocation != null) {
                        com.renrenex.taxi.common.utils.CommonUtils.currentLocation!!
                    } else {
                        execute.switchClicked.activity.mMap?.myLocation?.let { LatLng(it.latitude, it.longitude) } ?: return
                    },
                    inTravel = false
                )

                // The dispatch is reached only when a token and a location both exist: token!!
                // throws if no token is stored, and a missing location returns early. This handler
                // is passed to SwitchSuccessCallback, which receives the reply.
                HTTPNetworkDispatcher.getInstance().dispatch(networkCall.path, networkCall.params, SwitchSuccessCallback(this))
            }
        } else if (response is RemoteResponse.Error){
            execute.switchClicked.activity.binding.switchConnection.isChecked = !execute.switchClicked.activity.binding.switchConnection.isChecked
        }
    }
}
