/*
 * Builds a socket request whose single parameter is a JSONObject of the top-up fields, produced by
 * Moshi serialization and then reparsed.
 */
package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest
import com.renrenex.taxi.common.utils.Adapters
import org.json.JSONObject

class WalletTopUp(gatewayId: Int, currency: String, token: String, amount: Double, pin: Int? = null, otp: Int? = null, transactionId: String? = null): SocketRequest() {
    init {
        val data = TopUpDto(gatewayId, amount, currency, token, pin, otp, transactionId)
        // TopUpDto takes amount before currency, unlike this constructor's order.
        this.params = arrayOf(JSONObject(Adapters.moshi.adapter(TopUpDto::class.java).toJson(data)))
    }
}
