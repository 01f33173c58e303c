package com.renrenex.taxi.common.activities.chargeAccount

/**
 * The charge screen as the steps pulled out of its onCreate reach it: as `activity`, or as
 * `context` in WalletInfoSetup.
 */
class ChargeAccountExecution(val activity: ChargeAccountActivity) {
    val context get() = activity
}
