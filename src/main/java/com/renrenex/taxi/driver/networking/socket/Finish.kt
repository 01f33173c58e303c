/*
 * Builds a socket request with one JSONObject parameter: the arguments fill a FinishDto, Moshi
 * serializes it, and the JSON string is parsed back.
 */
package com.renrenex.taxi.driver.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest
import com.renrenex.taxi.common.utils.Adapters
import org.json.JSONObject

class Finish(confirmationCode: Int?, distance: Int, log: String) : SocketRequest() {
    init {
        // A null confirmation code is sent as 0.
        val mdto = FinishDto(confirmationCode ?: 0, distance, log)
        val adapter = Adapters.moshi.adapter(FinishDto::class.java)
        val obj = JSONObject(adapter.toJson(mdto))
        this.params = arrayOf(obj)
    }
}
