/*
 * Builds the "driver/login" request, sending fireBaseToken under the same "token" key that the JWT
 * requests use.
 */
package com.renrenex.taxi.driver.networking.http

import com.renrenex.taxi.common.networking.http.interfaces.HTTPRequest

class Login(fireBaseToken: String): HTTPRequest() {
    override val path: String
        get() = "driver/login"

    init {
        params = mapOf("token" to fireBaseToken)
    }

}
