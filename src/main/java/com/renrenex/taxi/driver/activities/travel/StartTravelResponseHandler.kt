/*
 * Turns a socket response whose body type is not fixed into either a new travel for TravelActivity
 * or an error alert. A Success body that is already a Request is used as is. A JSONObject body is
 * decoded through the shared Moshi instance: as a RemoteError when it has both "message" and
 * "status" keys, and as a Request otherwise. Any other body, a decoding exception or a transport
 * Error becomes a RemoteError. Each path then switches to the main dispatcher, hides
 * LoadingDialog, and either stores the travel and calls refreshPage or calls showAlert on the
 * activity.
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

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

// Handles the start-travel response: decodes the body and updates the activity on the main thread.
class StartTravelResponseHandler(private val activity: TravelActivity) :
    Function1<RemoteResponse<Any?, SocketClientError?>, Unit> {
    /**
     * Implementing Function1 lets an instance be passed wherever a (RemoteResponse) -> Unit
     * callback is expected; it keeps no state besides the activity reference.
     */
    override fun invoke(it: RemoteResponse<Any?, SocketClientError?>) {
        if (it is RemoteResponse.Success) {
            if (it.body is Request) {
                // UI work is posted to Dispatchers.Main, and because it runs in GlobalScope the
                // coroutine is not cancelled along with the activity.
                GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, block = {
                    @Suppress("UNCHECKED_CAST")
                    val resp = it as RemoteResponse<Request, RemoteError>
                    LoadingDialog.hide()
                    when (resp) {
                        is RemoteResponse.Success -> {
                            // travel is assigned before refreshPage so the redraw reads the new
                            // value; every branch below keeps the same order.
                            activity.travel = resp.body
                            activity.refreshPage()
                        }
                        is RemoteResponse.Error -> {
                            resp.error!!.showAlert(activity)
                        }
                    }
                })
            } else if (it.body is JSONObject) {
                try {
                    // A fresh JSONObject is parsed from the body's text; a parsing or decoding
                    // exception anywhere in this try block ends in the FailedEncoding alert below.
                    val j = JSONObject(it.body.toString())
                    // A body counts as an error only if it has both keys: {"status":…,
                    // "message":…} becomes a RemoteError, while a body with only "message" is
                    // decoded as a Request.
                    if (j.has("message") && j.has("status")) {
                        val err = Adapters.moshi.adapter(
                            RemoteError::class.java
                        ).fromJson(j.toString())
                        GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, block = {
                            val resp: RemoteResponse<Request, RemoteError>? =
                                RemoteResponse.createError(err!!)
                            LoadingDialog.hide()
                            when (resp) {
                                is RemoteResponse.Success -> {
                                    activity.travel = resp.body
                                    activity.refreshPage()
                                }
                                is RemoteResponse.Error -> {
                                    resp.error!!.showAlert(activity)
                                }
                            }
                        })

                    } else {
                        // With no error keys, the whole object is read as a Request; if the
                        // adapter rejects it, the exception is caught below.
                        val travel = Adapters.moshi.adapter(
                            Request::class.java
                        ).fromJson(j.toString())
                        GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, block = {
                            val resp: RemoteResponse<Request, RemoteError>? =
                                RemoteResponse.createSuccess(travel!!)
                            LoadingDialog.hide()
                            when (resp) {
                                is RemoteResponse.Success -> {
                                    activity.travel = resp.body
                                    activity.refreshPage()
                                }
                                is RemoteResponse.Error -> {
                                    resp.error!!.showAlert(activity)
                                }
                            }
                        })

                    }
                } catch (e: Exception) {
                    // The first argument is the log tag and the exception message is the logged
                    // text.
                    Log.e("Failed to decode object", e.message!!)
                    GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, block = {
                        val resp: RemoteResponse<Request, RemoteError>? =
                            RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))
                        LoadingDialog.hide()
                        when (resp) {
                            is RemoteResponse.Success -> {
                                activity.travel = resp.body
                                activity.refreshPage()
                            }
                            is RemoteResponse.Error -> {
                                resp.error!!.showAlert(activity)
                            }
                        }
                    })
                    return
                }
            } else {
                // A body of any other type, including null, is not decoded and is reported as
                // FailedEncoding.
                GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, block = {
                    val resp: RemoteResponse<Request, RemoteError>? =
                        RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))
                    LoadingDialog.hide()
                    when (resp) {
                        is RemoteResponse.Success -> {
                            activity.travel = resp.body
                            activity.refreshPage()
                        }
                        is RemoteResponse.Error -> {
                            resp.error!!.showAlert(activity)
                        }
                    }
                })
            }
        } else if (it is RemoteResponse.Error) GlobalScope.launch(Dispatchers.Main) {
            // The transport error is replaced by a generic Networking error, and this branch runs
            // through Main like the others.
            val resp: RemoteResponse<Request, RemoteError>? =
                RemoteResponse.createError(RemoteError(ErrorStatus.Networking))
            // The dialog is hidden before the alert, so the spinner also closes when the transport
            // fails.
            LoadingDialog.hide()
            when (resp) {
                is RemoteResponse.Success -> {
                    activity.travel = resp.body
                    activity.refreshPage()
                }
                is RemoteResponse.Error -> {
                    resp.error!!.showAlert(activity)
                }
            }
        }
    }

}
