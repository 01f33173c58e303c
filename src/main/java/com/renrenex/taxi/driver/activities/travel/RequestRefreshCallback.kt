/*
 * Handles the reply to a current-request refresh for a TravelActivity. It sorts the reply into one
 * of five cases and turns each into a RemoteResponse. On success it stores the request, shows its
 * cost and redraws the page; on error it closes the activity. A success carrying a
 * CurrentRequestResult is used as is, and a success carrying a JSONObject is decoded with Moshi
 * into either a RemoteError or a CurrentRequestResult. Any other body, or a decoding exception,
 * becomes a FailedEncoding error, and a transport error becomes a Networking error.
 */
package com.renrenex.taxi.driver.activities.travel

import android.util.Log
import com.renrenex.taxi.common.networking.socket.CurrentRequestResult
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.common.utils.Adapters
import java.text.NumberFormat
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Keeps a strong reference to the activity; each branch reads or writes its travel, binding and
 * refreshPage, or finishes it.
 */
class RequestRefreshCallback(private val activity: TravelActivity) : (RemoteResponse<Any?, SocketClientError>) -> Unit {
    override fun invoke(it: RemoteResponse<Any?, SocketClientError>) {
        when(it) {
            is RemoteResponse.Success -> {
                // Branches on the runtime type of the body, which arrives as Any?; a null body
                // matches neither type and falls to the else branch.
                when(it.body) {
                    is CurrentRequestResult -> {
                        // Views may only be changed on the main thread, so the UI work is launched
                        // on Dispatchers.Main; a GlobalScope coroutine is not cancelled when the
                        // activity is destroyed.
                        GlobalScope.launch(Dispatchers.Main) {
                            // Re-wraps the already typed body so that it goes through the same
                            // Success/Error handling as the decoded cases.
                            when(val result = RemoteResponse.createSuccess(it.body)) {
                                is RemoteResponse.Success -> {
                                    // refreshPage is called only after travel and the cost text
                                    // have been set.
                                    activity.travel = (result.body as CurrentRequestResult).request
                                    val format = NumberFormat.getCurrencyInstance()
                                    // Currency.getInstance expects an ISO 4217 code and throws
                                    // IllegalArgumentException for an unknown one; the symbol
                                    // follows the request's currency, while the device locale
                                    // still decides the number layout.
                                    format.currency = Currency.getInstance((result.body as CurrentRequestResult).request.currency)
                                    // Shows the amount left after the provider's share, with each
                                    // missing value taken as 0.0. For example, costBest 25.0 and
                                    // providerShare 5.0 give 20.0, and a missing costBest with
                                    // providerShare 5.0 gives -5.0.
                                    activity.binding.costText.text = format.format(((result.body as CurrentRequestResult).request.costBest ?: 0.0) - ((result.body as CurrentRequestResult).request.providerShare ?: 0.0))
                                    activity.refreshPage()
                                }
                                is RemoteResponse.Error -> {
                                    // An error outcome closes the travel screen.
                                    activity.finish()
                                }
                            }
                        }
                    }
                    is JSONObject -> {
                        try {
                            // Re-parses the body from its text into a fresh JSONObject; malformed
                            // text throws JSONException, which the catch below handles.
                            val jObject = JSONObject(it.body.toString())
                            // A body carrying both "message" and "status" is a server-side error
                            if(jObject.has("message") && jObject.has("status")) {
                                // Decoded before the coroutine is launched, so a Moshi parse
                                // failure here is still caught below.
                                val remoteError = Adapters.moshi.adapter(RemoteError::class.java).fromJson(jObject.toString())
                                GlobalScope.launch(Dispatchers.Main) {
                                    when(val result = RemoteResponse.createError(remoteError!!)) {
                                        is RemoteResponse.Success -> {
                                            activity.travel = (result.body as CurrentRequestResult).request
                                            val format = NumberFormat.getCurrencyInstance()
                                            format.currency = Currency.getInstance((result.body as CurrentRequestResult).request.currency)
                                            activity.binding.costText.text = format.format(((result.body as CurrentRequestResult).request.costBest ?: 0.0) - ((result.body as CurrentRequestResult).request.providerShare ?: 0.0))
                                            activity.refreshPage()
                                        }
                                        is RemoteResponse.Error -> {
                                            activity.finish()
                                        }
                                    }
                                }
                            } else {
                                // Any object without both keys is read as a CurrentRequestResult;
                                // a shape Moshi cannot map throws and goes to the catch.
                                val result = Adapters.moshi.adapter(CurrentRequestResult::class.java).fromJson(jObject.toString())
                                GlobalScope.launch(Dispatchers.Main) {
                                    when(val finalResult = RemoteResponse.createSuccess(result!!)) {
                                        is RemoteResponse.Success -> {
                                            activity.travel = (finalResult.body as CurrentRequestResult).request
                                            val format = NumberFormat.getCurrencyInstance()
                                            format.currency = Currency.getInstance((finalResult.body as CurrentRequestResult).request.currency)
                                            activity.binding.costText.text = format.format(((finalResult.body as CurrentRequestResult).request.costBest ?: 0.0) - ((finalResult.body as CurrentRequestResult).request.providerShare ?: 0.0))
                                            activity.refreshPage()
                                        }
                                        is RemoteResponse.Error -> {
                                            activity.finish()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Every decode failure, whatever its cause, is logged and then mapped
                            // to a FailedEncoding error.
                            Log.e("Failed to decode object", e.message!!)
                            GlobalScope.launch(Dispatchers.Main) {
                                when(val result = RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))) {
                                    is RemoteResponse.Success -> {
                                        activity.travel = (result.body as CurrentRequestResult).request
                                        val format = NumberFormat.getCurrencyInstance()
                                        format.currency = Currency.getInstance((result.body as CurrentRequestResult).request.currency)
                                        activity.binding.costText.text = format.format(((result.body as CurrentRequestResult).request.costBest ?: 0.0) - ((result.body as CurrentRequestResult).request.providerShare ?: 0.0))
                                        activity.refreshPage()
                                    }
                                    is RemoteResponse.Error -> {
                                        activity.finish()
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // A body that is neither a CurrentRequestResult nor a JSONObject,
                        // including null, is treated as a decoding failure.
                        GlobalScope.launch(Dispatchers.Main) {
                            when(val result = RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))) {
                                is RemoteResponse.Success -> {
                                    activity.travel = (result.body as CurrentRequestResult).request
                                    val format = NumberFormat.getCurrencyInstance()
                                    format.currency = Currency.getInstance((result.body as CurrentRequestResult).request.currency)
                                    activity.binding.costText.text = format.format(((result.body as CurrentRequestResult).request.costBest ?: 0.0) - ((result.body as CurrentRequestResult).request.providerShare ?: 0.0))
                                    activity.refreshPage()
                                }
                                is RemoteResponse.Error -> {
                                    activity.finish()
                                }
                            }
                        }
                    }
                }
            }
            is RemoteResponse.Error -> {
                // The SocketClientError from the socket layer is dropped and replaced by a generic
                // Networking error before the same Success/Error handling.
                when(val result = RemoteResponse.createError(RemoteError(ErrorStatus.Networking))) {
                    is RemoteResponse.Success -> {
                        activity.travel = (result.body as CurrentRequestResult).request
                        val format = NumberFormat.getCurrencyInstance()
                        format.currency = Currency.getInstance((result.body as CurrentRequestResult).request.currency)
                        activity.binding.costText.text = format.format(((result.body as CurrentRequestResult).request.costBest ?: 0.0) - ((result.body as CurrentRequestResult).request.providerShare ?: 0.0))
                        activity.refreshPage()
                    }
                    is RemoteResponse.Error -> {
                        activity.finish()
                    }
                }
            }
        }
    }
}
