/*
 * Turns the socket reply to a driver's accept action into one UI reaction. invoke sorts a Success
 * body by its type. A Request is passed on directly, a JSONObject is decoded by Moshi into either
 * a RemoteError or a Request, and anything else, or any decode exception, becomes a failure case.
 * Each hand-off is launched on Dispatchers.Main, while a transport Error is handled inline.
 */
package com.renrenex.taxi.driver.activities.main

import android.content.Intent
import android.util.Log
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.R
import com.renrenex.taxi.driver.activities.travel.TravelActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements the function type itself, so an instance can be passed wherever a (RemoteResponse) ->
 * Unit callback is expected. activity supplies strings, notifications and alerts.
 */
class OnAcceptResponseHandler(val activity: MainActivity) :
    (RemoteResponse<Any?, SocketClientError>) -> Unit {
    override fun invoke(remoteResponse: RemoteResponse<Any?, SocketClientError>) {
        if(remoteResponse is RemoteResponse.Success) {
            val successResponse = remoteResponse.body

            if(successResponse is Request) {
                GlobalScope.launch(Dispatchers.Main) {
                    onAcceptRequestBody(remoteResponse)
                }
            }
            else if(successResponse is JSONObject) {
                try {
                    // The body is copied into a fresh JSONObject and then serialised with
                    // toString, because the Moshi adapters below decode from a JSON string.
                    val jsonContent = JSONObject(successResponse.toString())
                    // A body counts as a server error only when both keys are present, e.g. one
                    // with "status" and "message". A body with just "message" is decoded as a
                    // Request.
                    if(jsonContent.has("message") && jsonContent.has("status")) {
                        val error = Adapters.moshi.adapter(RemoteError::class.java).fromJson(jsonContent.toString())
                        GlobalScope.launch(Dispatchers.Main) {
                            onAcceptRemoteError(error)
                        }
                    } else {
                        val parsedRequest = Adapters.moshi.adapter(Request::class.java).fromJson(jsonContent.toString())

                        GlobalScope.launch(Dispatchers.Main) {
                            onAcceptParsedRequest(parsedRequest)
                        }

                    }
                }
                catch (e: Exception) {
                    Log.e("Failed to decode object", e.message!!)
                    GlobalScope.launch(Dispatchers.Main) {
                        onAcceptDecodeFailure()
                    }
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    onAcceptUnknownBody()
                }
            }
        } else if (remoteResponse is RemoteResponse.Error) {
            // For a transport failure, a RemoteError with ErrorStatus.Networking is built locally
            // instead of using the reply's own error. The loading dialog is hidden before any
            // alert is shown.
            val res = RemoteResponse.createError<RemoteError>(RemoteError(ErrorStatus.Networking))

            LoadingDialog.hide()
            if(res is RemoteResponse.Success) {
                run {
                    activity.sendNotification(
                        activity.getString(R.string.ride_accepted),
                        activity.getString(R.string.driver_accepted),
                        (res.body as Request).rider!!.id.toString()
                    )
                    val mIntent = Intent(activity, TravelActivity::class.java)

                    activity.setTravel(res.body as Request)
                    activity.startActivityForResult(mIntent, 14)
                }
            }
            else if(res is RemoteResponse.Error) {
                run {
                    val remoteError = res.error as RemoteError
                    remoteError.showAlert(activity)
                }
            }
        }
    }
}
