/*
 * Holds a currency string and the DataPoint rows, read through a Moshi-generated adapter.
 */
package com.renrenex.taxi.driver.networking.socket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatisticsResult(var currency: String, var dataset: MutableList<DataPoint>)
