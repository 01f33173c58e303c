package com.renrenex.taxi.common.activities.chargeAccount

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.activities.payment.PaymentActivity
import com.renrenex.taxi.common.activities.payment.PaymentErrorCode
import com.renrenex.taxi.common.components.BaseActivity
import com.renrenex.taxi.common.databinding.ActivityChargeAccountBinding
import com.renrenex.taxi.common.models.PaymentGateway
import com.renrenex.taxi.common.models.PaymentGatewayType
import com.renrenex.taxi.common.models.WalletItem
import com.renrenex.taxi.common.networking.http.GetStripeClientSecret
import com.renrenex.taxi.common.networking.http.StripeClientSecretEndpointResult
import com.renrenex.taxi.common.networking.socket.GetPaymentLink
import com.renrenex.taxi.common.networking.socket.WalletInfo
import com.renrenex.taxi.common.networking.socket.WalletInfoResult
import com.renrenex.taxi.common.networking.socket.WalletTopUp
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.common.utils.AlerterHelper
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Tops up the wallet. Extras: "currency" fixes the currency, and "defaultAmount" is the amount
 * due, so the amount asked is defaultAmount minus the balance in that currency.
 */
class ChargeAccountActivity : BaseActivity() {

    lateinit var binding: ActivityChargeAccountBinding

    var selectedPayment: PaymentGateway? = null

    var walletItems: List<WalletItem> = listOf()

    var currency: String? = null

    var tripFee = 0.0

    var paymentGateways: List<PaymentGateway> = listOf()

    var stripe: Stripe? = null

    // The amount of the checkout under way, charged once Stripe has confirmed the payment.
    private var checkoutAmount = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_charge_account)
        binding.loadingMode = true
        binding.checkoutButton.setOnClickListener { checkout() }
        val request = WalletInfo()
        SocketNetworkDispatcher.instance.dispatch(request.event, request.params, WalletInfoResponseHandler(this))
    }

    fun handleWalletInfo(walletInfo: WalletInfoResult) =
        WalletInfoSetup(ChargeAccountExecution(this), walletInfo).run()

    /**
     * The card form is for Stripe; a payment link asks for the card on its own page.
     */
    fun validateCardInput(gateway: PaymentGateway) {
        binding.cardInput.visibility = if (gateway.type == PaymentGatewayType.Stripe) View.VISIBLE else View.GONE
    }

    private fun checkout() {
        checkoutAmount = binding.textAmount.text.toString().toDoubleOrNull() ?: return
        val gateway = selectedPayment!!
        when (gateway.type) {
            // Stripe takes the amount in cents.
            PaymentGatewayType.Stripe ->
                GetStripeClientSecret(gateway.id, (checkoutAmount * 100).roundToInt(), currency!!)
                    .execute<StripeClientSecretEndpointResult>(completionHandler = CheckoutStripeResponseHandler(this))
            PaymentGatewayType.Link -> {
                binding.waitingForPayment = true
                val request = GetPaymentLink(gateway.id, currency!!, checkoutAmount, PaymentActivity.returnUrl)
                SocketNetworkDispatcher.instance.dispatch(request.event, request.params, CheckoutResultHandler(this))
            }
        }
    }

    /**
     * Adds the amount paid with paymentToken to the wallet. The PIN and OTP retries add the code;
     * the OTP retry also hands back the message of the reply that asked for it, which names the
     * transaction the code confirms.
     */
    fun chargeAccount(amount: Double, paymentToken: String, pinCode: Int? = null, otpCode: Int? = null, errorMessage: String? = null) {
        binding.waitingForPayment = true
        val request = WalletTopUp(selectedPayment!!.id, currency!!, paymentToken, amount, pinCode, otpCode, errorMessage)
        SocketNetworkDispatcher.instance.dispatch(request.event, request.params, ChargeAccountResponseHandler(this, amount, paymentToken))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PaymentActivity answers with the payment package's "paymentResult".
        if (requestCode == 244) {
            val result = JSONObject(data?.getStringExtra("paymentResult") ?: return)
            if (result.getBoolean("success")) {
                setResult(RESULT_OK)
                finish()
            } else if (result.optInt("errorCode") != PaymentErrorCode.PAYMENT_CANCELLED_ERROR) {
                AlerterHelper.showError(this, getString(R.string.payment_failed))
            }
            return
        }
        stripe?.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {
                if (result.intent.status == StripeIntent.Status.Succeeded) {
                    chargeAccount(checkoutAmount, result.intent.id!!)
                } else {
                    AlerterHelper.showError(this@ChargeAccountActivity, result.failureMessage ?: getString(R.string.payment_failed))
                }
            }

            override fun onError(e: Exception) {
                AlerterHelper.showError(this@ChargeAccountActivity, e.message ?: getString(R.string.payment_failed))
            }
        })
    }
}
