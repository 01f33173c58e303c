/*
 * Runnable that applies a finish reply to the activity's current travel: a true FinishResult
 * status marks it Finished, false marks it WaitingForPostPay, and the page is then redrawn.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.driver.networking.socket.FinishResult

class FinishRunnable(private val response: RemoteResponse<*, *>, private val activity: TravelActivity) : Runnable {
    override fun run() {
        // Requires a non-null travel and a Success response whose body is a FinishResult, or run
        // throws.
        val request = activity.travel!!
        request.status =
                if (((response as RemoteResponse.Success).body as FinishResult).status)
                    Request.Status.Finished
                else
                    Request.Status.WaitingForPostPay
        activity.travel = request
        activity.refreshPage()
    }
}
