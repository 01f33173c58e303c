/*
 * Handles a finish reply passed as a raw RemoteResponse. It rewraps the body as a typed success
 * and hides the loading dialog. On the UI thread it then sets the travel to Finished or
 * WaitingForPostPay from the FinishResult status and refreshes the page, while an Error shows its
 * alert instead.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.networking.socket.FinishResult

fun TravelActivity.finishWithBody(result: RemoteResponse<*, *>) {
    // Precondition: result must be a Success with a FinishResult body, or these casts throw before
    // the dialog is hidden.
    val response: RemoteResponse<FinishResult, RemoteError> = RemoteResponse.createSuccess((result as RemoteResponse.Success).body as FinishResult)

    LoadingDialog.hide()

    if ((response is RemoteResponse.Success)) {
        // The dialog is hidden on the calling thread, while the status change and refresh are
        // posted to the UI thread.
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
        response.error.showAlert(this)
    }
}
