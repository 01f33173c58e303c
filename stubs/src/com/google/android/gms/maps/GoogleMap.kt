// Stand-in for the Google Maps SDK (com.google.android.gms.maps): play-services-maps is served, but without Google Play services it renders nothing and calls nothing back; only the members this app calls.
package com.google.android.gms.maps

import android.location.Location
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/** Keeps the camera position and the user's location; nothing is rendered. */
class GoogleMap {

    var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set

    /** The user's location; null until it is set, as the real map has none yet. */
    var myLocation: Location? = null

    /** Moves the camera at once; there is no animation. */
    fun animateCamera(update: CameraUpdate) {
        cameraPosition = CameraPosition(update.target, update.zoom)
    }
}
