/*
 * Reports a finish reply that could not be encoded. It builds a RemoteError with status
 * FailedEncoding and wraps it through createError. It then hides the loading dialog and, when the
 * wrapped result is an Error, shows that error's alert on this activity.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.networking.socket.FinishResult

fun TravelActivity.finishWithFailedEncoding() {
    val response = RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))

    // Hiding the dialog before the type check means it closes whichever branch then runs.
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
        // The alert is shown from the calling thread, not posted to the UI thread.
        response.error.showAlert(this)
    }
}
