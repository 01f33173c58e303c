// Stand-in for the Google Maps SDK (com.google.android.gms.maps): play-services-maps is served, but without Google Play services it renders nothing and calls nothing back; only the members this app calls.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

/** A camera change made by CameraUpdateFactory. */
class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)
