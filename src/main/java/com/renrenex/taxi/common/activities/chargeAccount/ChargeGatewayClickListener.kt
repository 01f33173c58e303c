/*
 * Click handler for one payment gateway: it stores the gateway as the charge activity's selected
 * payment and passes it to validateCardInput. It then enables the checkout button and labels it
 * with the gateway's title.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.util.Log
import android.view.View
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.models.PaymentGateway

class ChargeGatewayClickListener(
    private val paymentGateway: PaymentGateway,
    private val handler: WalletResponseHandler
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Log.i("abcsda","ssaefasf")
        handler.execution.activity.selectedPayment = paymentGateway
        handler.execution.activity.validateCardInput(handler.execution.activity.selectedPayment!!)
        // These are the same steps the single-gateway case in WalletResponseHandler.handle runs.
        handler.execution.activity.binding.checkoutButton.isEnabled = true
        handler.execution.activity.binding.checkoutButton.text =
            handler.execution.activity.getString(
                R.string.checkout_filled,
                paymentGateway.title
            )
    }
}
