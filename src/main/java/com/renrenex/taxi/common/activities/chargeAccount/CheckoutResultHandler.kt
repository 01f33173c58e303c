/*
 * Turns the server's reply to a payment-link request into what the charge-account screen shows
 * next. A Success reply whose body is a GetPaymentLinkResult, or a JSONObject that decodes to one,
 * opens PaymentActivity with its url. A Success reply carrying message and status, a body that
 * fails to decode, or a body of any other type ends in an alert, and so does every Error reply.
 * Each path moves to the main dispatcher through GlobalScope before it touches the activity, and
 * first clears the waiting-for-payment state on its binding.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.content.Intent
import android.util.Log

import com.renrenex.taxi.common.activities.payment.PaymentActivity
import com.renrenex.taxi.common.networking.socket.GetPaymentLinkResult
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.common.utils.Adapters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Being a function type, an instance can be passed directly wherever a callback taking a
 * RemoteResponse is expected, and it keeps the activity it acts on.
 */
class CheckoutResultHandler(private val activity: ChargeAccountActivity) :
    (RemoteResponse<Any, SocketClientError>) -> Unit {
    override fun invoke(result: RemoteResponse<Any, SocketClientError>) {
        if (result is RemoteResponse.Success) {
            if (result.body is GetPaymentLinkResult) {
                // The launch only schedules the UI work and returns at once, so the return below
                // runs before this block; binding changes and starting an activity happen on the
                // main thread.
                GlobalScope.launch(Dispatchers.Main) {
                    // Hide waiting for payment
                    val payment =
                        result as? RemoteResponse<GetPaymentLinkResult, SocketClientError>

                    activity.binding.setWaitingForPayment(false)
                    // The body was already checked to be a GetPaymentLinkResult, so reading
                    // body.url here is backed by that check despite the unchecked cast.
                    if (payment is RemoteResponse.Success<GetPaymentLinkResult, SocketClientError>) {
                        Log.i("loading_paymen", "feasfas")
                        val intent = payment.let {
                            Intent(activity, PaymentActivity::class.java).apply {
                                putExtra("redirectionUrl", it.body.url)
                            }
                        }
                        // Android hands request code 244 back to the activity together with the
                        // payment screen's result.
                        activity.startActivityForResult(intent, 244)
                    }
                    if (payment is RemoteResponse.Error<GetPaymentLinkResult, SocketClientError>) {
                        payment.error.showAlert(activity)
                    }
                }
                return
            } else if (result.body is JSONObject) {
                // Re-parsing the body's text gives a new JSONObject; any parse or Moshi failure
                // inside this try ends in the UnknownError alert below.
                try {
                    val json = JSONObject(result.body.toString())
                    // An object with both a message and a status key is taken as a server error
                    // and decoded as RemoteError; any other object is decoded as a
                    // GetPaymentLinkResult.
                    if (json.has("message") && json.has("status")) {
                        val errorAdapter = Adapters.moshi.adapter(RemoteError::class.java)
                        val error = errorAdapter.fromJson(json.toString())
                        GlobalScope.launch(Dispatchers.Main) {
                            activity.binding.setWaitingForPayment(false)
                            // If decoding yields null, no alert is shown, but the waiting state is
                            // still cleared.
                            error?.showAlert(activity)
                        }
                    } else {
                        val remoteAdapter = Adapters.moshi.adapter(GetPaymentLinkResult::class.java)
                        val output = remoteAdapter.fromJson(json.toString())
                        GlobalScope.launch(Dispatchers.Main) {
                            activity.binding.setWaitingForPayment(false)
                            // A null decode result leaves the user on this screen with only the
                            // waiting state cleared.
                            if (output != null) {
                                val intent =
                                    Intent(activity, PaymentActivity::class.java).apply {
                                        putExtra("redirectionUrl", output.url)
                                    }
                                activity.startActivityForResult(intent, 244)
                            }
                        }
                        return
                    }
                } catch (ex: Exception) {
                    Log.e("Failed to decode object", ex.message!!)
                    GlobalScope.launch(Dispatchers.Main) {
                        activity.binding.setWaitingForPayment(false)
                        // One UnknownError alert covers both malformed JSON and a Moshi mismatch.
                        RemoteError(ErrorStatus.UnknownError).showAlert(activity)
                    }
                }
            } else {
                // Bodies of any other type are reported as a FailedEncoding error, which goes
                // through the same Success and Error checks as a decoded reply.
                GlobalScope.launch(Dispatchers.Main) {
                    val payment =
                        (RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding)) as? RemoteResponse<GetPaymentLinkResult, SocketClientError>)

                    activity.binding.setWaitingForPayment(false)
                    if (payment is RemoteResponse.Success<GetPaymentLinkResult, SocketClientError>) {
                        Log.i("loading_paymen", "feasfas")
                        val intent = payment.let {
                            Intent(activity, PaymentActivity::class.java).apply {
                                putExtra("redirectionUrl", it.body.url)
                            }
                        }
                        activity.startActivityForResult(intent, 244)
                    }
                    if (payment is RemoteResponse.Error<GetPaymentLinkResult, SocketClientError>) {
                        payment.error.showAlert(activity)
                    }
                }
            }
        } else if (result is RemoteResponse.Error) GlobalScope.launch(Dispatchers.Main) {
            // Hide waiting for payment

            val payment =
                (RemoteResponse.createError(RemoteError(ErrorStatus.Networking)) as? RemoteResponse<GetPaymentLinkResult, SocketClientError>)

            // The incoming error itself is not inspected; a Networking RemoteError is built in its
            // place and shown through the Error check below.
            activity.binding.setWaitingForPayment(false)
            if (payment is RemoteResponse.Success<GetPaymentLinkResult, SocketClientError>) {
                Log.i("loading_paymen", "feasfas")
                val intent = payment.let {
                    Intent(activity, PaymentActivity::class.java).apply {
                        putExtra("redirectionUrl", it.body.url)
                    }
                }
                activity.startActivityForResult(intent, 244)
            }
            if (payment is RemoteResponse.Error<GetPaymentLinkResult, SocketClientError>) {
                payment.error.showAlert(activity)
            }
        }
    }
}
