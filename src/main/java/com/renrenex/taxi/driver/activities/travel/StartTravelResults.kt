/*
 * Turns request outcomes into screen updates on TravelActivity. Each of the four entry points
 * wraps its input in a RemoteResponse and hides the loading dialog in both branches. A success
 * stores the body as the current Request and redraws the page, while an error shows its alert on
 * this activity. They differ only in what they accept: a typed success, a RemoteError, a raw body,
 * or nothing at all for a decode failure.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.common.utils.LoadingDialog

/**
 * Needs result.body to be a Request; any other type throws ClassCastException before the dialog is
 * hidden.
 */
fun TravelActivity.startTravelSuccess(result: RemoteResponse.Success<Any?, SocketClientError>) {
    when(val newResult: RemoteResponse<Request, RemoteError> = RemoteResponse.createSuccess(result.body as Request)) {
        is RemoteResponse.Success -> {
            LoadingDialog.hide()
            travel = (newResult.body as Request)
            refreshPage()
        }
        is RemoteResponse.Error -> {
            LoadingDialog.hide()
            newResult.error.showAlert(this)
        }
    }
}

/**
 * Needs a non-null error; a null one throws NullPointerException at the !!.
 */
fun TravelActivity.startTravelError(error: RemoteError?) {
    when(val newResult = RemoteResponse.createError(error!!)) {
        is RemoteResponse.Success -> {
            LoadingDialog.hide()
            travel = (newResult.body as Request)
            refreshPage()
        }
        is RemoteResponse.Error -> {
            LoadingDialog.hide()
            newResult.error.showAlert(this)
        }
    }
}

/**
 * Accepts any non-null body, but the Success branch still casts it to Request.
 */
fun TravelActivity.startTravelItem(result: Any?) {
    when(val newResult: RemoteResponse<Any, RemoteError> = RemoteResponse.createSuccess(result!!)) {
        is RemoteResponse.Success -> {
            LoadingDialog.hide()
            travel = (newResult.body as Request)
            refreshPage()
        }
        is RemoteResponse.Error -> {
            LoadingDialog.hide()
            newResult.error.showAlert(this)
        }
    }
}

fun TravelActivity.startTravelDecodeFailure() {
    when(val newResult = RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))) {
        is RemoteResponse.Success -> {
            LoadingDialog.hide()
            travel = (newResult.body as Request)
            refreshPage()
        }
        is RemoteResponse.Error -> {
            LoadingDialog.hide()
            newResult.error.showAlert(this)
        }
    }
}
