/*
 * Click handler for one payment gateway: it stores the gateway as selectedPayment, validates card
 * input for it, then enables checkout labelled with the gateway's title. Setting selectedPayment
 * first lets validateCardInput read it straight back.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.util.Log
import android.view.View
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.models.PaymentGateway

internal class WalletInfoSetupGatewayClickListener(private val gateway: PaymentGateway, outer: WalletInfoSetup): View.OnClickListener {
    private val outer = outer

    override fun onClick(view: View?) {
        Log.i("abcsda", "ssaefasf")
        outer.outer.activity.selectedPayment = this.gateway
        outer.outer.activity.validateCardInput(outer.outer.activity.selectedPayment!!)
        outer.outer.activity.binding.checkoutButton.isEnabled = true
        outer.outer.activity.binding.checkoutButton.text = outer.outer.activity.getString(
                R.string.checkout_filled,
                this.gateway.title)
        }
    }
