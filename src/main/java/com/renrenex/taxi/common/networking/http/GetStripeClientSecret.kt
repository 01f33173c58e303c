/*
 * Builds a POST to stripe_client_secret that carries gatewayId as text, amount as a number and the
 * currency.
 */
package com.renrenex.taxi.common.networking.http

import com.renrenex.taxi.common.networking.http.interfaces.HTTPRequest

class GetStripeClientSecret(gatewayId: Int, amount: Int, currency: String) : HTTPRequest() {
    override val path: String
        get() = "stripe_client_secret"

    init {
        this.params = mapOf("gatewayId" to gatewayId.toString(), "amount" to amount, "currency" to currency)
    }
}
