/*
 * Opens the payment page for a payment-link reply whose body arrives untyped.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.content.Intent
import android.util.Log
import com.renrenex.taxi.common.activities.payment.PaymentActivity
import com.renrenex.taxi.common.networking.socket.GetPaymentLinkResult
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError

/**
 * item must be a GetPaymentLinkResult. Any other type makes the cast in the Success branch throw
 * ClassCastException, which happens after waitingForPayment has already been cleared.
 */
fun handlePaymentLinkItem(activity: ChargeAccountActivity, item: Any) {
    val response: RemoteResponse<Any, RemoteError> =RemoteResponse.createSuccess(item)
    activity.binding.waitingForPayment=false
    when(response)
    {
        is RemoteResponse.Success -> {
            Log.i("loading_paymen","feasfas")
            val intent=Intent(activity,PaymentActivity::class.java)
            // The link's URL is handed to PaymentActivity in the "redirectionUrl" extra.
            intent.putExtra("redirectionUrl",(response.body as GetPaymentLinkResult).url)
            // Started for a result, so the outcome returns to ChargeAccountActivity with request
            // code 244.
            activity.startActivityForResult(intent,244)
        }
        is RemoteResponse.Error -> {
            response.error.showAlert(activity)
        }
    }
}
