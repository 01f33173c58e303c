/*
 * Click handler for one payment gateway option. It records the gateway as the activity's selected
 * payment, validates card input for it, and enables the checkout button with a label built from
 * the gateway's title.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.util.Log
import android.view.View

import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.models.PaymentGateway

internal class PaymentGatewayClickListener(
    private val paymentGateway: PaymentGateway,
    val parent: WalletResponseHandler
) : View.OnClickListener {

    override fun onClick(v: View) {
        Log.i("abcsda", "ssaefasf")
        // This must be set first, because the next line reads it back through selectedPayment!!.
        parent.execution.activity.selectedPayment = paymentGateway
        parent.execution.activity.validateCardInput(parent.execution.activity.selectedPayment!!)
        parent.execution.activity.binding.checkoutButton.isEnabled = true
        parent.execution.activity.binding.checkoutButton.text =
            parent.execution.activity.getString(R.string.checkout_filled, paymentGateway.title)
    }
}
