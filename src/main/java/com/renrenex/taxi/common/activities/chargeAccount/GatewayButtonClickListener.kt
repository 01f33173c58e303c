/*
 * Makes the tapped gateway the activity's selectedPayment and then runs validateCardInput on it,
 * an order the !! needs. It then enables checkout with a label that names that gateway. One
 * instance is created per gateway button.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.util.Log
import android.view.View
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.models.PaymentGateway

class GatewayButtonClickListener(private val gateway: PaymentGateway, private val activity: ChargeAccountActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        Log.i("abcsda","ssaefasf")
        activity.selectedPayment = gateway
        activity.validateCardInput(activity.selectedPayment!!)
        activity.binding.checkoutButton.isEnabled = true
        activity.binding.checkoutButton.text = activity.getString(R.string.checkout_filled, gateway.title)
    }
}
