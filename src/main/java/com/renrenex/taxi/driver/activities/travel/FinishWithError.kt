/*
 * Reports a failed finish request by wrapping the given error through createError. It hides the
 * loading dialog and, when the wrapped result is an Error, lets that error show its alert on this
 * activity.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.networking.socket.FinishResult

fun TravelActivity.finishWithError(error: RemoteError?) {
    // A null error throws here, before the loading dialog is hidden.
    val response = RemoteResponse.createError(error!!)

    LoadingDialog.hide()

    if ((response is RemoteResponse.Success)) {
        runOnUiThread {
            val request = travel!!
            request.status =
                    if ((response.body as FinishResult).status)
                        Request.Status.Finished
                    else
                        Request.Status.WaitingForPostPay
            travel = request
            refreshPage()
        }
    } else if (response is RemoteResponse.Error) {
        // The alert is shown from the calling thread, not through runOnUiThread.
        response.error.showAlert(this)
    }
}
