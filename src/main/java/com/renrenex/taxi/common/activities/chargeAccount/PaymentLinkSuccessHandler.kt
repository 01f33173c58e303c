/*
 * Opens PaymentActivity at the URL taken from a successful payment-link response.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.content.Intent
import android.util.Log
import com.renrenex.taxi.common.activities.payment.PaymentActivity
import com.renrenex.taxi.common.networking.socket.GetPaymentLinkResult
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError

/**
 * it must be a RemoteResponse.Success whose body is a GetPaymentLinkResult. Either cast throws
 * ClassCastException otherwise, and in that case waitingForPayment is never cleared.
 */
fun handlePaymentLinkSuccess(activity: ChargeAccountActivity, it: RemoteResponse<*, *>) {
    val response: RemoteResponse<GetPaymentLinkResult, RemoteError> =RemoteResponse.createSuccess((it as RemoteResponse.Success<*,*>).body as GetPaymentLinkResult)
    activity.binding.waitingForPayment=false
    when(response)
    {
        is RemoteResponse.Success -> {
            Log.i("loading_paymen","feasfas")
            val intent=Intent(activity,PaymentActivity::class.java)
            // The body is already typed at this point, so url is read without the cast the other
            // payment-link handlers need.
            intent.putExtra("redirectionUrl",response.body.url)
            // Request code 244 matches the other payment-link handlers, so the activity receives
            // every payment result under a single code.
            activity.startActivityForResult(intent,244)
        }
        is RemoteResponse.Error -> {
            response.error.showAlert(activity)
        }
    }
}
