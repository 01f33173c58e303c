// Stand-in for the Google Maps SDK (com.google.android.gms.maps): play-services-maps is served, but without Google Play services it renders nothing and calls nothing back; only the members this app calls.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(latLng, zoom)
}
