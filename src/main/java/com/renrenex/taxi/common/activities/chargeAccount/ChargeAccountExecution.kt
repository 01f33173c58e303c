package com.renrenex.taxi.common.activities.chargeAccount

/**
 * The charge screen as the steps pulled out of its onCreate reach it: as `activity`, or as
 * `context` in ChargeAccountOnCreateExecute3.
 */
class ChargeAccountExecution(val activity: ChargeAccountActivity) {
    val context get() = activity
}

typealias ChargeAccountOnCreateExecute1 = ChargeAccountExecution

typealias ChargeAccountActivityOnCreateExecute1 = ChargeAccountExecution

// The lambdas named Execute4 / ActivityOnCreateExecute3 belong to these two setup steps.
typealias ChargeAccountOnCreateExecute4 = ChargeAccountOnCreateExecute3

typealias ChargeAccountActivityOnCreateExecute3 = ChargeAccountActivityOnCreateExecute2
