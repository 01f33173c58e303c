package com.renrenex.taxi.common.activities.chargeAccount

// ChargeAccountCheckoutHandler reports the FailedToDecode reply.
fun notifyDecodeFailure(activity: ChargeAccountActivity) = ChargeAccountCheckoutHandler(activity).checkout()
