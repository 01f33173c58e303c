package com.renrenex.taxi.common.activities.chargeAccount

// A charge's retries reach its activity, amount and token through the charge's reply handler.
typealias ChargeAccountExecute = ChargeAccountResponseHandler

typealias ChargeAccountExecute1 = ChargeAccountResponseHandler
