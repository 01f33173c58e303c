/*
 * Shows an alert for a failed payment-link request after clearing the activity's waiting state.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.content.Intent
import android.util.Log
import com.renrenex.taxi.common.activities.payment.PaymentActivity
import com.renrenex.taxi.common.networking.socket.GetPaymentLinkResult
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse

/**
 * Wraps the error in a RemoteResponse so it takes the same when as the other payment-link
 * handlers.
 */
fun handlePaymentLinkError(activity: ChargeAccountActivity, error: RemoteError) {
    val response=RemoteResponse.createError(error)
    // Cleared before the when, so the screen leaves its waiting state whichever branch runs.
    activity.binding.waitingForPayment=false
    when(response)
    {
        is RemoteResponse.Success -> {
            Log.i("loading_paymen","feasfas")
            val intent=Intent(activity,PaymentActivity::class.java)
            intent.putExtra("redirectionUrl",(response.body as GetPaymentLinkResult).url)
            activity.startActivityForResult(intent,244)
        }
        is RemoteResponse.Error -> {
            // The alert is presented by the RemoteError itself, using the activity.
            response.error.showAlert(activity)
        }
    }
}
