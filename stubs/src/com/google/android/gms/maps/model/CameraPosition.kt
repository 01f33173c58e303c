// Stand-in for the Google Maps SDK (com.google.android.gms.maps), not served by any registry: only the members this app calls.
package com.google.android.gms.maps.model

/** Where the map camera points and how far it is zoomed in. */
data class CameraPosition(val target: LatLng, val zoom: Float)
