// Stand-in for the Google Maps SDK (com.google.android.gms.maps): play-services-maps is served, but without Google Play services it renders nothing and calls nothing back; only the members this app calls.
package com.google.android.gms.maps.model

/** Where the map camera points and how far it is zoomed in. */
data class CameraPosition(val target: LatLng, val zoom: Float)
