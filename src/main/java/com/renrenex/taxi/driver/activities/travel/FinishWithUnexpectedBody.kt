/*
 * Handles a reply whose body has an unexpected shape. It reports that case with the same
 * FailedEncoding status used for encoding failures and wraps that RemoteError through createError.
 * It then hides the loading dialog and, if the result is an Error, shows the alert on this
 * activity.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.networking.socket.FinishResult

fun TravelActivity.finishWithUnexpectedBody() {
    // No separate status is built here, so this reports the same RemoteError status as
    // finishWithFailedEncoding.
    val response = RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))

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
        // The alert is raised from the calling thread after the dialog has been hidden.
        response.error.showAlert(this)
    }
}
