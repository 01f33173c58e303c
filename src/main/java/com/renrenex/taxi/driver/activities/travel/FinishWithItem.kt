/*
 * Applies a finish reply given as an untyped item by wrapping it as a success and hiding the
 * loading dialog. On the UI thread it then marks the travel Finished when the FinishResult status
 * is true, or WaitingForPostPay when false, and refreshes the page.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.networking.socket.FinishResult

fun TravelActivity.finishWithItem(item: Any?) {
    // A null item throws here, while an item that is not a FinishResult passes and fails only at
    // the cast inside the UI-thread block.
    val response: RemoteResponse<Any, RemoteError> = RemoteResponse.createSuccess(item!!)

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
        response.error.showAlert(this)
    }
}
