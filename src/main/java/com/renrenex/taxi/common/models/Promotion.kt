/*
 * A promotion with its title, description, image, id, days left and start and expiration
 * timestamps, all mutable with defaults.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.JsonClass

/**
 * Read and written by PromotionJsonAdapter.
 */
@JsonClass(generateAdapter = true)
class Promotion {
    var daysLeft: Int = 0
    var description: String? = null
    var expirationTimestamp: Long = 0
    var id: Int = 0
    var media: Media? = null
    var startTimestamp: Long = 0
    var title: String? = null
}
