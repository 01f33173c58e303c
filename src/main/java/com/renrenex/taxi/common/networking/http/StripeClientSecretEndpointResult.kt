/*
 * Carries the client secret string as a single decodable field.
 */
package com.renrenex.taxi.common.networking.http

data class StripeClientSecretEndpointResult (
    val clientSecret: String
)
