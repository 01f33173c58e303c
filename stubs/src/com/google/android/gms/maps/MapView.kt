// Stand-in for the Google Maps SDK (com.google.android.gms.maps): play-services-maps is served, but without Google Play services it renders nothing and calls nothing back; only the members this app calls.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

/** A plain grey view holding a GoogleMap; the lifecycle methods do nothing. */
class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val map = GoogleMap()

    init {
        setBackgroundColor(Color.LTGRAY)
    }

    /** Calls back with this view's map, posted on the main looper. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }

    fun onCreate(savedInstanceState: Bundle?) {
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onDestroy() {
    }
}
