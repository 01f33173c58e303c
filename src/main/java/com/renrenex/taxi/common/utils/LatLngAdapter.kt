package com.renrenex.taxi.common.utils

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * A location travels as `{x: longitude, y: latitude}`, like CoordinateXY.
 */
class LatLngAdapter {
    @FromJson
    fun fromJson(point: CoordinateXY) = LatLng(point.y, point.x)

    @ToJson
    fun toJson(location: LatLng) = CoordinateXY(location.longitude, location.latitude)
}
