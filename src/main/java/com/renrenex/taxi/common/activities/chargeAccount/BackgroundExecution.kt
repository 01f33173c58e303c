package com.renrenex.taxi.common.activities.chargeAccount

/**
 * A step of the charge screen's setup that runs once its reply is in.
 */
interface BackgroundExecution {
    fun invokeSuspend()
}
