/*
 * Holds one dataset row of StatisticsResult, read through a Moshi-generated adapter; only earning
 * is numeric, the other fields stay strings.
 */
package com.renrenex.taxi.driver.networking.socket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataPoint(
    var name: String,
    var current: String,
    var earning: Float,
    var count: String,
    var distance: String,
    var time: String
)
