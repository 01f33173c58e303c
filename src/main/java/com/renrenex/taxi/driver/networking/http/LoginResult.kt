/*
 * Login reply that pairs a token string with its Driver; Moshi generates the JSON adapter.
 */
package com.renrenex.taxi.driver.networking.http

import com.renrenex.taxi.common.models.Driver
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResult(val token: String, val user: Driver) {
}
