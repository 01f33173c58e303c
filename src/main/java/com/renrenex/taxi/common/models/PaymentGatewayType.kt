/*
 * Payment gateways, read from and written to JSON as lowercase names.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.Json

enum class PaymentGatewayType {
    @Json(name = "stripe")
    Stripe,

    @Json(name = "link")
    Link
}
