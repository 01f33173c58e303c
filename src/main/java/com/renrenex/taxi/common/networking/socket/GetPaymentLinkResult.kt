/*
 * Single-field data holder for a url string, with no adapter annotation.
 */
package com.renrenex.taxi.common.networking.socket

data class GetPaymentLinkResult(
    val url: String
)
