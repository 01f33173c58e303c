/*
 * Registration data that pairs a Driver with a list of Service entries, read through a
 * Moshi-generated JSON adapter.
 */
package com.renrenex.taxi.driver.networking.http

import com.renrenex.taxi.common.models.Driver
import com.renrenex.taxi.common.models.Service
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationInfo(val driver: Driver, val services: List<Service>) {
}
