/*
 * Reports a payment-link reply that could not be decoded. It builds a RemoteError with
 * ErrorStatus.FailedEncoding and passes it through the same response flow as the other
 * payment-link handlers.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.content.Intent
import android.util.Log
import com.renrenex.taxi.common.activities.payment.PaymentActivity
import com.renrenex.taxi.common.networking.socket.GetPaymentLinkResult
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse

/**
 * Needs only the activity, because the error is built here rather than received from the caller.
 */
fun handlePaymentLinkFailedEncoding(activity: ChargeAccountActivity) {
    val response= RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))
    // Clearing waitingForPayment ends the screen's waiting state before the alert shows.
    activity.binding.waitingForPayment=false
    when(response)
    {
        is RemoteResponse.Success -> {
            Log.i("loading_paymen","feasfas")
            val intent= Intent(activity, PaymentActivity::class.java)
            intent.putExtra("redirectionUrl",(response.body as GetPaymentLinkResult).url)
            activity.startActivityForResult(intent,244)
        }
        is RemoteResponse.Error -> {
            // The alert for the FailedEncoding status is shown by the RemoteError itself, using
            // the activity.
            response.error.showAlert(activity)
        }
    }
}
