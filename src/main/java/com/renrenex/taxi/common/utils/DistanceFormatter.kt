package com.renrenex.taxi.common.utils

import java.util.Locale

object DistanceFormatter {
    /** Meters below a kilometer as meters, else kilometers with one decimal. */
    fun format(meters: Int): String =
        if (meters < 1000) "$meters m" else String.format(Locale.getDefault(), "%.1f km", meters / 1000.0)
}
