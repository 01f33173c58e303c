/*
 * Moshi-annotated payload pairing a required Request with a nullable LatLng, which
 * CurrentRequestResultJsonAdapter reads and writes.
 */
package com.renrenex.taxi.common.networking.socket

import com.google.android.gms.maps.model.LatLng
import com.renrenex.taxi.common.models.Request
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentRequestResult(
    val request: Request,
    val driverLocation: LatLng?
)
