/*
 * Socket request whose only param is a JSONObject built from the constructor arguments: Moshi
 * serializes a GetPaymentLinkDTO to a string, and org.json parses it back into an object.
 */
package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest
import com.renrenex.taxi.common.utils.Adapters
import org.json.JSONObject

class GetPaymentLink(gatewayId: Int, currency: String, amount: Double, serverUrl: String) : SocketRequest() {
    init {
        // The DTO takes amount before currency, the reverse of the constructor order, so positions
        // are swapped here.
        val data = GetPaymentLinkDTO(gatewayId, amount, currency, serverUrl)
        val adapter = Adapters.moshi.adapter(GetPaymentLinkDTO::class.java)
        val json = JSONObject(adapter.toJson(data))
        params = arrayOf(json)
    }
}
