/*
 * Takes the reply to a checkout request and uses the Stripe client secret in it to confirm the
 * card payment entered on the charge-account screen. A success body that is already a
 * StripeClientSecretEndpointResult is used as is. Any other body is turned into text, parsed as
 * JSON and decoded with the shared Moshi adapter. With the secret in hand, the code initialises
 * Stripe with the selected payment's public key, joins the card input's parameters with the
 * secret, and confirms the payment through a Stripe instance that it stores on the activity. An
 * error reply shows an alert, and any exception on the decode path starts checkout again.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.util.Log
import com.renrenex.taxi.common.networking.http.StripeClientSecretEndpointResult
import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.common.utils.AlerterHelper
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements Function1 so an instance can be passed wherever a callback taking the checkout
 * response is expected. It reads the activity's selectedPayment and binding, and it writes the
 * activity's stripe field.
 */
class CheckoutStripeResponseHandler(private val activity: ChargeAccountActivity) : Function1<RemoteResponse<Any, HTTPStatusCode>, Unit> {

    override fun invoke(it: RemoteResponse<Any, HTTPStatusCode>) {
        if(it is RemoteResponse.Success)
        {
            if(it.body is StripeClientSecretEndpointResult)
            {
                // Re-wraps the body with the narrower StripeClientSecretEndpointResult type, so
                // the branch below can read clientSecret without a cast.
                val response: RemoteResponse<StripeClientSecretEndpointResult, HTTPStatusCode> =RemoteResponse.createSuccess(it.body)
                when(response)
                {
                    is RemoteResponse.Success -> {
                        // Both !! throw NullPointerException if no payment method is selected or
                        // the selected one has no public key. This init has to run before the
                        // getInstance call below, which reads the key back.
                        PaymentConfiguration.init(activity.applicationContext, activity.selectedPayment!!.publicKey!!)

                        val paymentMethodCreateParams = activity.binding.cardInput.paymentMethodCreateParams
                        // When the card input does not hold usable card details, this is null and
                        // nothing else happens: no alert is shown and no payment is confirmed.
                        if(paymentMethodCreateParams != null){
                            val confirmParams = ConfirmPaymentIntentParams
                                .createWithPaymentMethodCreateParams(paymentMethodCreateParams, response.body.clientSecret)

                            // A fresh Stripe client is built for each reply and kept on the
                            // activity, so it outlives this handler while the confirmation is in
                            // progress.
                            activity.stripe=Stripe(activity.applicationContext,PaymentConfiguration.getInstance(activity.applicationContext).publishableKey)

                            // Starts Stripe's confirmation flow from the activity, and the outcome
                            // comes back to that activity.
                            activity.stripe!!.confirmPayment(activity, confirmParams)
                        }
                    }
                    is RemoteResponse.Error -> {
                        AlerterHelper.showError(activity, response.error.localizedDescription)
                    }
                }
            }
            else{
                // Covers success bodies of any other type, for example a raw string. If the text
                // is not a JSON object, JSONObject throws JSONException, and the catch below
                // handles it.
                try{
                    // A plain "OK" body is decoded as an empty object
                    val json=if(it.body.toString()=="OK") "{}" else JSONObject(it.body.toString()).toString()
                    // Moshi decodes the text as re-serialised by JSONObject. The !! turns a null
                    // decode result into an exception that the same catch handles.
                    val decoded=Adapters.moshi.adapter(StripeClientSecretEndpointResult::class.java).fromJson(json)
                    val response: RemoteResponse<StripeClientSecretEndpointResult, HTTPStatusCode> =RemoteResponse.createSuccess(decoded!!)
                    when(response)
                    {
                        is RemoteResponse.Success -> {
                            PaymentConfiguration.init(activity.applicationContext, activity.selectedPayment!!.publicKey!!)

                            val paymentMethodCreateParams = activity.binding.cardInput.paymentMethodCreateParams
                            if(paymentMethodCreateParams != null){
                                val confirmParams = ConfirmPaymentIntentParams
                                    .createWithPaymentMethodCreateParams(paymentMethodCreateParams, response.body.clientSecret)

                                activity.stripe=Stripe(activity.applicationContext,PaymentConfiguration.getInstance(activity.applicationContext).publishableKey)

                                activity.stripe!!.confirmPayment(activity, confirmParams)
                            }
                        }
                        is RemoteResponse.Error -> {
                            AlerterHelper.showError(activity, response.error.localizedDescription)
                        }
                    }
                }
                catch (ex:Exception){
                    // The catch covers everything in the try, including the Stripe setup and the
                    // confirmPayment call, not only the decoding. Every failure here is logged and
                    // then leads to a new ChargeAccountCheckoutHandler(activity).checkout().
                    Log.e("Failed to decode", ex.toString())
                    // The decode failure is reported on the main dispatcher, whichever thread this
                    // callback ran on.
                    GlobalScope.launch(Dispatchers.Main) {
                        ChargeAccountCheckoutHandler(activity).checkout()
                    }
                }
            }
        }
        else if(it is RemoteResponse.Error)
        {
            // The error is re-wrapped with createError and then runs through the same when as the
            // success path. Its localizedDescription is shown in an error alert.
            val response=RemoteResponse.createError(it.error)
            when(response)
            {
                is RemoteResponse.Success -> {
                    PaymentConfiguration.init(activity.applicationContext, activity.selectedPayment!!.publicKey!!)

                    val paymentMethodCreateParams = activity.binding.cardInput.paymentMethodCreateParams
                    if(paymentMethodCreateParams != null){
                        val confirmParams = ConfirmPaymentIntentParams
                            .createWithPaymentMethodCreateParams(paymentMethodCreateParams, (response.body as StripeClientSecretEndpointResult).clientSecret)

                        activity.stripe=Stripe(activity.applicationContext,PaymentConfiguration.getInstance(activity.applicationContext).publishableKey)

                        activity.stripe!!.confirmPayment(activity, confirmParams)
                    }
                }
                is RemoteResponse.Error -> {
                    AlerterHelper.showError(activity, response.error.localizedDescription)
                }
            }
        }
    }
}
