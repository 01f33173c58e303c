/*
 * Handles the socket reply to the driver's cancel request. It sorts the raw body into a success or
 * a RemoteError, then handles that outcome on Dispatchers.Main. On success it marks the activity's
 * travel as DriverCanceled, notifies the rider and refreshes the page. On error it hides the
 * loading dialog and shows an alert. An EmptyClass body counts as success. A JSONObject with both
 * "message" and "status" is decoded as a server error, and any other JSONObject as success.
 * Unknown bodies and decoding failures become FailedEncoding, and transport failures become
 * Networking. Each branch wraps its outcome in a new RemoteResponse and repeats the same
 * success/error block.
 */
package com.renrenex.taxi.driver.activities.travel

import android.util.Log
import com.renrenex.taxi.common.Config
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements the function type itself, so an instance can be passed directly wherever a
 * (RemoteResponse) -> Unit callback is expected. It keeps only the activity whose travel it
 * updates.
 */
class TravelCancelResponseHandler(private val travelActivity: TravelActivity) :
    (RemoteResponse<Any, SocketClientError>) -> Unit {
    /**
     * invoke touches no views itself. Every UI step is launched on Dispatchers.Main through
     * GlobalScope, so it runs after invoke returns, not inside it.
     */
    override fun invoke(result: RemoteResponse<Any, SocketClientError>) {
        when (result) {
            is RemoteResponse.Success -> {
                // An EmptyClass body is the plain acknowledgement with no payload and is routed to
                // the success handling.
                if (result.body is EmptyClass) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // The body is rewrapped with RemoteError as the error type, so this branch
                        // uses the same success/error when-block as the other branches.
                        when (val response: RemoteResponse<EmptyClass, RemoteError> = RemoteResponse.createSuccess(result.body as EmptyClass)) {
                            is RemoteResponse.Success -> {
                                // The dialog is hidden before the page is rebuilt, in both arms,
                                // so it does not stay over the refreshed screen or the alert.
                                LoadingDialog.hide()
                                // The !! requires that a travel is still loaded when the reply
                                // arrives. The request's status is changed in place and the
                                // request is then assigned back to travel.
                                val request = travelActivity.travel!!
                                request.status = Request.Status.DriverCanceled
                                travelActivity.travel = request
                                // The rider is notified only when a rider id is set. The page
                                // refresh below happens either way.
                                if (Config.RiderId != "") travelActivity.sendNotification(
                                    travelActivity.getString(R.string.ride_canceled),
                                    travelActivity.getString(
                                        R.string.driver_canceled
                                    ), Config.RiderId
                                )
                                // Refreshing comes after the status change, so the page is rebuilt
                                // from a travel already marked DriverCanceled.
                                travelActivity.refreshPage()
                            }
                            is RemoteResponse.Error -> {
                                LoadingDialog.hide()
                                // The alert is shown on the activity, and the travel is left
                                // unchanged, so the ride stays as it was.
                                response.error.showAlert(travelActivity)
                            }
                            else -> {
                            }
                        }
                    }
                } else if (result.body is JSONObject) {
                    try {
                        val jsonObject = JSONObject(result.body.toString())
                        // The server's error form needs both keys. For example, {"status":…,
                        // "message":…} becomes a RemoteError, while {"ok":true} falls to the
                        // success branch below.
                        if (jsonObject.has("message") && jsonObject.has("status")) {
                            // Moshi maps the JSON fields onto RemoteError. Parsing errors thrown
                            // here are caught by the catch below.
                            val errorObj = Adapters.moshi.adapter(RemoteError::class.java)
                                .fromJson(
                                    jsonObject.toString()
                                )
                            GlobalScope.launch(Dispatchers.Main) {
                                // createError wraps the server's error, so normally the Error arm
                                // runs and the server's message is shown.
                                when (val response = RemoteResponse.createError(errorObj!!)) {
                                    is RemoteResponse.Success -> {
                                        LoadingDialog.hide()
                                        val request = travelActivity.travel!!
                                        request.status = Request.Status.DriverCanceled
                                        travelActivity.travel = request
                                        if (Config.RiderId != "") travelActivity.sendNotification(
                                            travelActivity.getString(
                                                R.string.ride_canceled
                                            ), travelActivity.getString(
                                                R.string.driver_canceled
                                            ), Config.RiderId
                                        )
                                        travelActivity.refreshPage()
                                    }
                                    is RemoteResponse.Error -> {
                                        LoadingDialog.hide()
                                        response.error.showAlert(travelActivity)
                                    }
                                    else -> {
                                    }
                                }
                            }
                        } else {
                            // Any other JSON object counts as an acknowledgement. It is decoded
                            // into EmptyClass only to confirm that it parses.
                            val successObj = Adapters.moshi.adapter(EmptyClass::class.java)
                                .fromJson(
                                    jsonObject.toString()
                                )
                            GlobalScope.launch(Dispatchers.Main) {
                                when (val response: RemoteResponse<Any, RemoteError> = RemoteResponse.createSuccess(successObj!!)) {
                                    is RemoteResponse.Success -> {
                                        LoadingDialog.hide()
                                        val request = travelActivity.travel!!
                                        request.status = Request.Status.DriverCanceled
                                        travelActivity.travel = request
                                        if (Config.RiderId != "") travelActivity.sendNotification(
                                            travelActivity.getString(
                                                R.string.ride_canceled
                                            ), travelActivity.getString(
                                                R.string.driver_canceled
                                            ), Config.RiderId
                                        )
                                        travelActivity.refreshPage()
                                    }
                                    is RemoteResponse.Error -> {
                                        LoadingDialog.hide()
                                        response.error.showAlert(travelActivity)
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        // Any parsing or Moshi failure in the JSON branch ends here. It is logged
                        // and reported to the driver as a FailedEncoding error.
                        Log.e("Failed to decode object", ex.message!!)
                        GlobalScope.launch(Dispatchers.Main) {
                            when (val response =
                                RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))) {
                                is RemoteResponse.Success -> {
                                    // This success arm is handled exactly like the EmptyClass
                                    // branch: hide the dialog, mark the travel canceled, notify
                                    // the rider and refresh.
                                    LoadingDialog.hide()
                                    val request = travelActivity.travel!!
                                    request.status = Request.Status.DriverCanceled
                                    travelActivity.travel = request
                                    if (Config.RiderId != "") travelActivity.sendNotification(
                                        travelActivity.getString(R.string.ride_canceled),
                                        travelActivity.getString(
                                            R.string.driver_canceled
                                        ), Config.RiderId
                                    )
                                    travelActivity.refreshPage()
                                }
                                is RemoteResponse.Error -> {
                                    // The error arm shows the FailedEncoding alert and leaves the
                                    // travel unchanged.
                                    LoadingDialog.hide()
                                    response.error.showAlert(travelActivity)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                } else {
                    // A body that is neither EmptyClass nor JSONObject, such as a bare string,
                    // cannot be read, so it is reported as FailedEncoding.
                    GlobalScope.launch(Dispatchers.Main) {
                        when (val response =
                            RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))) {
                            is RemoteResponse.Success -> {
                                // The success arm runs the same cancel-and-refresh steps as the
                                // other branches.
                                LoadingDialog.hide()
                                val request = travelActivity.travel!!
                                request.status = Request.Status.DriverCanceled
                                travelActivity.travel = request
                                if (Config.RiderId != "") travelActivity.sendNotification(
                                    travelActivity.getString(R.string.ride_canceled),
                                    travelActivity.getString(
                                        R.string.driver_canceled
                                    ), Config.RiderId
                                )
                                travelActivity.refreshPage()
                            }
                            is RemoteResponse.Error -> {
                                // Only this error arm is reached for an unreadable body: the
                                // dialog closes and the alert is shown.
                                LoadingDialog.hide()
                                response.error.showAlert(travelActivity)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            is RemoteResponse.Error -> GlobalScope.launch(Dispatchers.Main) {
                // A transport-level failure is shown as a Networking error whatever the underlying
                // SocketClientError was. Like the other branches, it runs on Dispatchers.Main.
                when (val response =
                    RemoteResponse.createError(RemoteError(ErrorStatus.Networking))) {
                    is RemoteResponse.Success -> {
                        // The success arm repeats the same cancel steps, so the outcome does not
                        // depend on the branch that built the response.
                        LoadingDialog.hide()
                        val request = travelActivity.travel!!
                        request.status = Request.Status.DriverCanceled
                        travelActivity.travel = request
                        if (Config.RiderId != "") travelActivity.sendNotification(
                            travelActivity.getString(R.string.ride_canceled),
                            travelActivity.getString(
                                R.string.driver_canceled
                            ), Config.RiderId
                        )
                        travelActivity.refreshPage()
                    }
                    is RemoteResponse.Error -> {
                        // The Networking alert is shown while the travel keeps its previous
                        // status. A Success carrying some other body type is ignored by the outer
                        // else.
                        LoadingDialog.hide()
                        response.error.showAlert(travelActivity)
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }
}
