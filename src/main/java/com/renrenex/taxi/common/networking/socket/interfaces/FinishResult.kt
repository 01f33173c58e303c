/*
 * Result pairing a paid flag with the remaining amount as a Double.
 */
package com.renrenex.taxi.common.networking.socket.interfaces

data class FinishResult(
    val paid: Boolean,
    val remainingAmount: Double
    )
