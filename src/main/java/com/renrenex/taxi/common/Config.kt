package com.renrenex.taxi.common

class Config {
    companion object {
        /**
         * The backend's address; the system property `taxi.backend` points it elsewhere (a local
         * server).
         */
        val Backend: String = System.getProperty("taxi.backend", "https://backend.example/")

        /**
         * Mutable and shared process-wide via the companion object.
         */
        var RiderId = ""
        var DriverId = ""
    }
}
