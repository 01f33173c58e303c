// Stand-in for the Google Maps SDK (com.google.android.gms.maps), not served by any registry: only the members this app calls.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
