/*
 * Starts a card payment from a result that carries a Stripe client secret. It initializes Stripe
 * with the selected payment's public key, builds confirm parameters from the card input and asks
 * Stripe to confirm the payment against the activity. An error result is shown as an alert
 * instead.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import com.renrenex.taxi.common.networking.http.StripeClientSecretEndpointResult
import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.AlerterHelper
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams

class ChargeAccountCheckoutHandler(private val activity: ChargeAccountActivity) {
    fun checkout() {
        val res: RemoteResponse<StripeClientSecretEndpointResult, HTTPStatusCode> = RemoteResponse.createError(HTTPStatusCode.FailedToDecode)

        if (res is RemoteResponse.Success) {
            // Both nullable values are asserted, so a missing selected payment or public key
            // throws here before any Stripe work happens.
            PaymentConfiguration.init(activity.applicationContext, activity.selectedPayment!!.publicKey!!)
            val paymentMethodParams = activity.binding.cardInput.paymentMethodCreateParams
            // Null when the card widget's details are incomplete, and checkout then stops without
            // feedback.
            if (paymentMethodParams != null) {
                val confirmParams = ConfirmPaymentIntentParams
                    .createWithPaymentMethodCreateParams(
                        paymentMethodParams,
                        res.body.clientSecret
                    )
                // The publishable key is read back from the PaymentConfiguration just initialized
                // above, so the init call must come first.
                activity.stripe = Stripe(activity.applicationContext, PaymentConfiguration.getInstance(activity.applicationContext).publishableKey)
                activity.stripe!!.confirmPayment(activity, confirmParams)
            }
        } else if (res is RemoteResponse.Error) {
            AlerterHelper.showError(activity, res.error.localizedDescription)
        }
    }
}
