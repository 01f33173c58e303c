package com.renrenex.taxi.common.utils

import com.google.android.gms.maps.model.LatLng

object CommonUtils {
    /** The last location fix of this device, null before the first. */
    var currentLocation: LatLng? = null
}
