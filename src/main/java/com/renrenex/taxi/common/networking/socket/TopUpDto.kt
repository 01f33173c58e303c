/*
 * Top-up data holder: gateway, amount, currency and token are required, while pin, otp and
 * transactionId default to null.
 */
package com.renrenex.taxi.common.networking.socket

data class TopUpDto(
    val gatewayId: Int,
    val amount: Double,
    val currency: String,
    val token: String,
    val pin: Int? = null,
    val otp: Int? = null,
    val transactionId: String? = null
)
