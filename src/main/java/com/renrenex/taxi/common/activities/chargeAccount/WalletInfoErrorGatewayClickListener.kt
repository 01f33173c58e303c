/*
 * Click handler that makes one payment gateway the activity's selected payment, checks the card
 * input for it, and enables the checkout button labelled with that gateway's title.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.util.Log
import android.view.View
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.models.PaymentGateway

internal class WalletInfoErrorGatewayClickListener(val gw:PaymentGateway, val self:WalletInfoErrorHandler) : View.OnClickListener {
    override fun onClick(it: View?) {
        Log.i("abcsda","ssaefasf")
        // This is set before validation because the next line reads it back with !!.
        self.execute.activity.selectedPayment = gw
        self.execute.activity.validateCardInput(self.execute.activity.selectedPayment!!)
        self.execute.activity.binding.checkoutButton.isEnabled = true
        self.execute.activity.binding.checkoutButton.text =
            self.execute.activity.getString(R.string.checkout_filled, gw.title)
    }
}
