/*
 * Every field is nullable or has a default, so a Request decodes from any subset of its fields,
 * and currency falls back to USD. Points hold map coordinates for the route beside its addresses.
 * Driver, rider and service are nested objects. Status takes one of the names below, running from
 * Requested through acceptance, arrival and start to the finished, canceled and Expired outcomes.
 */
package com.renrenex.taxi.common.models

import com.google.android.gms.maps.model.LatLng

/**
 * A ride request and, once a driver takes it, the travel.
 */
data class Request(
    var id: Long = 0,
    var status: Status? = null,
    var addresses: List<String> = listOf(),
    var points: List<LatLng> = listOf(),
    var currency: String = "USD",
    var costBest: Double? = null,
    var providerShare: Double? = null,
    var distanceBest: Int? = null,
    var durationBest: Int? = null,
    var etaPickup: Long? = null,
    var startTimestamp: Long? = null,
    var pessangerCount: Int? = null,
    var suiteCount: Int? = null,
    var driver: Driver? = null,
    var rider: Rider? = null,
    var service: Service? = null
) {
    enum class Status {
        Requested,
        NotFound,
        NoCloseFound,
        Found,
        DriverAccepted,
        Arrived,
        Started,
        WaitingForPostPay,
        WaitingForReview,
        Finished,
        RiderCanceled,
        DriverCanceled,
        Expired
    }
}
