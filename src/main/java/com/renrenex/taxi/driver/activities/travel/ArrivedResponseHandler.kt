/*
 * Turns the socket reply to the Arrived event into UI updates on the TravelActivity. invoke sorts
 * the reply by kind: a body already decoded as a Request, or a JSONObject. A JSONObject is either
 * a server error (it has both "message" and "status") or a Request for Moshi to decode. Any other
 * body, or a transport-level error, is also handled. Each path wraps its outcome in a
 * RemoteResponse and launches on the main dispatcher. There it hides the loading dialog that
 * ArrivedClickListener showed, then either stores the travel and refreshes the page or shows the
 * error's alert.
 */
package com.renrenex.taxi.driver.activities.travel

import android.util.Log
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.common.utils.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Handles the reply to the Arrived event sent by ArrivedClickListener, and reaches the
 * activity through that listener. The body may be a decoded Request, a raw JSONObject, or anything
 * else, which is treated as an encoding failure.
 */
class ArrivedResponseHandler internal constructor(private val listener: ArrivedClickListener) :
    Function1<RemoteResponse<Any, SocketClientError>, Unit> {
    /**
     * This may run on whatever thread the dispatcher calls back on, so all UI work goes into
     * GlobalScope.launch(Dispatchers.Main) coroutines. Those coroutines are not bound to the
     * activity's lifecycle.
     */
    override fun invoke(response: RemoteResponse<Any, SocketClientError>) {
        if (response is RemoteResponse.Success) {
            when (response.body) {
                is Request -> {
                    // The body is already a Request, so it is only re-wrapped as a success and
                    // applied on the main thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        val result = RemoteResponse.createSuccess(response.body as Request)

                        // The dialog is hidden before either outcome is applied, so it is gone
                        // before the page refreshes and before an alert appears.
                        LoadingDialog.hide()

                        when (result) {
                            is RemoteResponse.Success -> {
                                listener.activity.setTravel(result.body as Request)
                                listener.activity.refreshPage()
                            }
                            is RemoteResponse.Error -> {
                                val error: RemoteError = result.error
                                error.showAlert(listener.activity)
                            }
                        }
                    }
                }
                is JSONObject -> {
                    try {
                        // Building a JSONObject from the body's string form gives a fresh copy for
                        // the key checks and decoding below.
                        val jsonObj = JSONObject(response.body.toString())

                        // A body with both keys, such as {"status": ..., "message": ...}, is read
                        // as a server-side RemoteError. A travel object without those keys falls
                        // to the else branch and is decoded as a Request.
                        if (jsonObj.has("message") && jsonObj.has("status")) {
                            // Decoding happens inside the try, so a Moshi failure reaches the
                            // catch block and is reported as FailedEncoding.
                            val error =
                                Adapters.moshi.adapter(RemoteError::class
                                    .java).fromJson(jsonObj.toString())

                            GlobalScope.launch(Dispatchers.Main) {
                                val result = RemoteResponse.createError(error!!)

                                LoadingDialog.hide()

                                when (result) {
                                    is RemoteResponse.Success -> {
                                        listener.activity.setTravel(result.body as Request)
                                        listener.activity.refreshPage()
                                    }
                                    is RemoteResponse.Error -> {
                                        val error: RemoteError = result.error
                                        error.showAlert(listener.activity)
                                    }
                                }
                            }
                        } else {
                            // Any JSON without both keys is taken as a Request payload. If Moshi
                            // cannot map it onto Request, it throws and the catch below handles
                            // it.
                            val result =
                                Adapters.moshi.adapter(Request::class
                                    .java).fromJson(jsonObj.toString())
                            GlobalScope.launch(Dispatchers.Main) {
                                val res = RemoteResponse.createSuccess(result!!)

                                LoadingDialog.hide()

                                when (res) {
                                    is RemoteResponse.Success -> {
                                        listener.activity.setTravel(res.body as Request)
                                        listener.activity.refreshPage()
                                    }
                                    is RemoteResponse.Error -> {
                                        val error: RemoteError = res.error
                                        error.showAlert(listener.activity)
                                    }
                                }
                            }
                        }

                    } catch (e: Exception) {
                        // A decode failure is logged and then shown to the user as a
                        // FailedEncoding error instead of escaping invoke.
                        Log.e("Failed to decode object", e.message!!)

                        GlobalScope.launch(Dispatchers.Main) {
                            val result =
                                RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))

                            LoadingDialog.hide()

                            when (result) {
                                is RemoteResponse.Success -> {
                                    listener.activity.setTravel(result.body as Request)
                                    listener.activity.refreshPage()
                                }
                                is RemoteResponse.Error -> {
                                    val error: RemoteError = result.error
                                    error.showAlert(listener.activity)
                                }
                            }
                        }
                    }
                }
                else -> {
                    // A body that is neither a Request nor a JSONObject cannot be read, so it is
                    // reported as FailedEncoding.
                    GlobalScope.launch(Dispatchers.Main) {
                        val result =
                            RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))

                        LoadingDialog.hide()

                        when (result) {
                            is RemoteResponse.Success -> {
                                listener.activity.setTravel(result.body as Request)
                                listener.activity.refreshPage()
                            }
                            is RemoteResponse.Error -> {
                                val error: RemoteError = result.error
                                error.showAlert(listener.activity)
                            }
                        }
                    }
                }
            }
        } else if (response is RemoteResponse.Error) GlobalScope.launch(Dispatchers.Main) {
            var result =
                RemoteResponse.createError(RemoteError(status = ErrorStatus.Networking))

            LoadingDialog.hide()

            when (result) {
                is RemoteResponse.Success -> {
                    listener.activity.setTravel(result.body as Request)
                    listener.activity.refreshPage()
                }
                is RemoteResponse.Error -> {
                    var error: RemoteError = result.error
                    error.showAlert(listener.activity)
                }
            }
        }
    }
}
