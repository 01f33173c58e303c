/*
 * Plain data holder pairing a payment gateway's type with optional keys.
 */
package com.renrenex.taxi.common.models

data class PaymentGateway(
    var id: Int,
    var title: String?,
    var type: PaymentGatewayType,
    var publicKey: String? = null,
    var privateKey: String? = null
)
