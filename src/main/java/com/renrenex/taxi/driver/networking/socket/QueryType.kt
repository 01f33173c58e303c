/*
 * Lists the periods GetStats can send, where each value equals its Moshi JSON name.
 */
package com.renrenex.taxi.driver.networking.socket

import com.squareup.moshi.Json

enum class QueryType(val value: String) {
    @Json(name = "daily")
    Daily("daily"),

    @Json(name = "weekly")
    Weekly("weekly"),

    @Json(name = "monthly")
    Monthly("monthly");

    companion object {
        /**
         * The value must match exactly, so "yearly" or "Daily" both fall back to Daily.
         */
        fun get(code: String): QueryType {
            values().forEach {
                if (it.value == code) return it
            }
            return Daily
        }
    }
}
