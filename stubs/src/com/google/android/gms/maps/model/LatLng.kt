// Stand-in for the Google Maps SDK (com.google.android.gms.maps): play-services-maps is served, but without Google Play services it renders nothing and calls nothing back; only the members this app calls.
package com.google.android.gms.maps.model

/** A point on the map, in degrees. */
data class LatLng(val latitude: Double, val longitude: Double)
