/*
 * Runs after the connection-status request succeeds. It treats the reply as a `Success` whose body
 * is an `EmptyClass`, re-enables `switchConnection`, and, if the switch is checked, sends a
 * location update. The update takes `CommonUtils.currentLocation` first and the map's own location
 * second. `SwitchLocationCallback` receives the reply to that update.
 */
package com.renrenex.taxi.driver.activities.main

import com.google.android.gms.maps.model.LatLng
import com.renrenex.taxi.common.networking.http.interfaces.HTTPNetworkDispatcher
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.CommonUtils
import com.renrenex.taxi.driver.networking.http.LocationUpdate

class SwitchSuccess(private val outer: StatusReplyScope, private val response: RemoteResponse<*, *>) {

    fun run() {
        // Precondition: `response` must be a `RemoteResponse.Success` whose body is an
        // `EmptyClass`; any other shape makes these casts throw `ClassCastException`.
        val result: RemoteResponse<*, *> =
            RemoteResponse.createSuccess((response as RemoteResponse.Success<*, *>).body as EmptyClass)
        outer.outer.outer.binding.switchConnection.isEnabled = true
        when (result) {
            is RemoteResponse.Success -> {
                if (outer.outer.outer.binding.switchConnection.isChecked) {
                    // `preferences.token` must be non-null. If neither location source is
                    // available, `run` returns here without dispatching, and the switch stays
                    // enabled.
                    val locationUpdate = LocationUpdate(
                        outer.outer.outer.preferences.token!!,
                        CommonUtils.currentLocation
                            ?: outer.outer.outer.mMap?.myLocation?.let { LatLng(it.latitude, it.longitude) }
                            ?: return,
                        false
                    )
                    // The callback is handed this `SwitchSuccess` instance, which gives it a path
                    // back to the enclosing scopes.
                    HTTPNetworkDispatcher.instance.dispatch(
                        locationUpdate.path,
                        locationUpdate.params,
                        SwitchLocationCallback(this)
                    )
                }
            }
            is RemoteResponse.Error -> {
                outer.outer.outer.binding.switchConnection.isChecked = !outer.outer.outer.binding.switchConnection.isChecked
            }
        }
    }
}
