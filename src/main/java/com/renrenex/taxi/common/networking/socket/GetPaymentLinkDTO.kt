/*
 * Plain data holder that Moshi serializes into GetPaymentLink's single parameter.
 */
package com.renrenex.taxi.common.networking.socket

data class GetPaymentLinkDTO(
    val gatewayId: Int,
    val amount: Double,
    val currency: String,
    val serverUrl: String
)
