/*
 * Builds the request that reports the driver's position to "driver/update_location", along with
 * the JWT and an in-travel flag.
 */
package com.renrenex.taxi.driver.networking.http

import com.google.android.gms.maps.model.LatLng
import com.renrenex.taxi.common.networking.http.interfaces.HTTPRequest

class LocationUpdate(jwtToken: String, location: LatLng, inTravel: Boolean): HTTPRequest() {
    override val path: String
        get() = "driver/update_location"

    init {
        // Longitude is sent as "x" and latitude as "y", which reverses LatLng's order.
        params = mapOf("token" to jwtToken, "location" to mapOf("x" to location.longitude, "y" to location.latitude), "inTravel" to inTravel)
    }
}
