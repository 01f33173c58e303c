// Stand-in for the Google Maps SDK (com.google.android.gms.maps), not served by any registry: only the members this app calls.
package com.google.android.gms.maps.model

/** A point on the map, in degrees. */
data class LatLng(val latitude: Double, val longitude: Double)
