/*
 * Builds the "driver/register" request, carrying the JWT and the driver's profile.
 */
package com.renrenex.taxi.driver.networking.http

import com.renrenex.taxi.common.models.Driver
import com.renrenex.taxi.common.networking.http.interfaces.HTTPRequest
import com.renrenex.taxi.common.utils.Adapters

class Register(jwtToken: String, driver: Driver): HTTPRequest() {
    override val path: String
        get() = "driver/register"

    init {
        // The shared Moshi adapter turns the Driver into a JSON value tree of maps, lists and
        // primitives, so it nests inside params; a null result throws here.
        val driverJson = Adapters.moshi.adapter(Driver::class.java).toJsonValue(driver)!!
        this.params = mapOf("token" to jwtToken, "driver" to driverJson)
    }

}
