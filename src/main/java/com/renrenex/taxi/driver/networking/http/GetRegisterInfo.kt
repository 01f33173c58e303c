/*
 * Builds the request for the "driver/get" path, sending the JWT as the "token" parameter.
 */
package com.renrenex.taxi.driver.networking.http

import com.renrenex.taxi.common.networking.http.interfaces.HTTPRequest

class GetRegisterInfo(jwtToken: String): HTTPRequest() {
    override val path: String
        get() = "driver/get"

    init {
        params = mapOf("token" to jwtToken)
    }

}
