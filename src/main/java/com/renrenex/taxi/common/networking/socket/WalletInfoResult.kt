/*
 * Moshi-annotated result holding lists of payment gateways and wallet items; both are non-null, so
 * the generated adapter rejects a missing key.
 */
package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.common.models.PaymentGateway
import com.renrenex.taxi.common.models.WalletItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletInfoResult(
    val gateways: List<PaymentGateway>,
    val wallet: List<WalletItem>
)
