package com.renrenex.taxi.common

class Config {
    companion object {
        /**
         * Compile-time constant, inlined at each use.
         */
        const val Backend = "https://backend.example/"

        /**
         * Mutable and shared process-wide via the companion object.
         */
        var RiderId = ""
        var DriverId = ""
    }
}
