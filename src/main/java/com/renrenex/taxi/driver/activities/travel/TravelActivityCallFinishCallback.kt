/*
 * Applies a socket reply that carries a FinishResult to the TravelActivity. invoke has the same
 * shape as ArrivedResponseHandler: a body already decoded as a FinishResult is applied directly. A
 * JSONObject is either a server error (it has both "message" and "status") or a FinishResult for
 * Moshi to decode. Any other body becomes FailedEncoding, and a transport error becomes
 * Networking. Every path hides the loading dialog inside a main-dispatcher coroutine, then either
 * calls setFinish and refreshPage or shows the error's alert.
 */
package com.renrenex.taxi.driver.activities.travel

import android.util.Log
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.networking.socket.FinishResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Callback Classes

class TravelActivityCallFinishCallback(private val activity: TravelActivity) :
    Function1<RemoteResponse<Any, SocketClientError>, Unit> {
    /**
     * This may be called off the main thread. The activity and dialog are touched only inside
     * GlobalScope coroutines on Dispatchers.Main, and those coroutines are not bound to the
     * activity's lifecycle.
     */
    override fun invoke(response: RemoteResponse<Any, SocketClientError>) {
        if (response is RemoteResponse.Success) {
            when (response.body) {
                is FinishResult -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        val result = RemoteResponse.createSuccess(response.body)

                        // The dialog is hidden before either outcome is applied, so it is gone
                        // before the page refreshes or an alert shows.
                        LoadingDialog.hide()

                        when (result) {
                            is RemoteResponse.Success -> {
                                // The cast holds because this branch is reached only with a
                                // FinishResult body.
                                activity.setFinish(result.body as FinishResult)
                                activity.refreshPage()
                            }
                            is RemoteResponse.Error -> {
                                val error: RemoteError = result.error
                                error.showAlert(activity)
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
                        // as a server-side RemoteError. A body missing either key is decoded as a
                        // FinishResult.
                        if (jsonObj.has("message") && jsonObj.has("status")) {
                            // This decode runs inside the try, so a Moshi failure goes to the
                            // catch block and is reported as FailedEncoding.
                            val error =
                                Adapters.moshi.adapter(RemoteError::class
                                    .java).fromJson(jsonObj.toString())

                            GlobalScope.launch(Dispatchers.Main) {
                                val result = RemoteResponse.createError(error!!)

                                LoadingDialog.hide()

                                when (result) {
                                    is RemoteResponse.Success -> {
                                        activity.setFinish(result.body as FinishResult)
                                        activity.refreshPage()
                                    }
                                    is RemoteResponse.Error -> {
                                        val error: RemoteError = result.error
                                        error.showAlert(activity)
                                    }
                                }
                            }
                        } else {
                            // Any JSON without both keys is taken as a FinishResult. If Moshi
                            // cannot map it onto FinishResult, it throws and lands in the catch.
                            val result =
                                Adapters.moshi.adapter(FinishResult::class
                                    .java).fromJson(jsonObj.toString())

                            GlobalScope.launch(Dispatchers.Main) {
                                val r = RemoteResponse.createSuccess(result!!)

                                LoadingDialog.hide()

                                when (r) {
                                    is RemoteResponse.Success -> {
                                        activity.setFinish(r.body as FinishResult)
                                        activity.refreshPage()
                                    }
                                    is RemoteResponse.Error -> {
                                        val error: RemoteError = r.error
                                        error.showAlert(activity)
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
                                    activity.setFinish(result.body as FinishResult)
                                    activity.refreshPage()
                                }
                                is RemoteResponse.Error -> {
                                    val error: RemoteError = result.error
                                    error.showAlert(activity)
                                }
                            }
                        }
                    }
                }
                else -> {
                    // A body that is neither a FinishResult nor a JSONObject cannot be read, so it
                    // is reported as FailedEncoding.
                    GlobalScope.launch(Dispatchers.Main) {
                        val result =
                            RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))

                        LoadingDialog.hide()

                        when (result) {
                            is RemoteResponse.Success -> {
                                activity.setFinish(result.body as FinishResult)
                                activity.refreshPage()
                            }
                            is RemoteResponse.Error -> {
                                val error: RemoteError = result.error
                                error.showAlert(activity)
                            }
                        }
                    }
                }
            }
        } else if (response is RemoteResponse.Error) GlobalScope.launch(Dispatchers.Main) {
            val result =
                RemoteResponse.createError(RemoteError(ErrorStatus.Networking))

            LoadingDialog.hide()

            when (result) {
                is RemoteResponse.Success -> {
                    activity.runOnUiThread {
                        activity.setFinish(result.body as FinishResult)
                        activity.refreshPage()
                    }
                }
                is RemoteResponse.Error -> {
                    val error: RemoteError = result.error
                    error.showAlert(activity)
                }
            }
        }
    }
}
