/*
 * Turns a wallet-info response into the charge screen's state. It checks the gateways and wallet
 * entries, and shows a one-button dialog when either is missing. Otherwise it fills the activity's
 * gateway list, its sorted wallet items and a balance dropdown, and shows payment methods as one
 * button per gateway, or selects the gateway directly when there is just one. A "currency" intent
 * extra then locks the dropdown to that currency and derives the trip fee from "defaultAmount".
 * Error responses are handed to showAlert and the activity is finished. All state lives on
 * execution.activity, which the click listeners reach through this handler.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.button.MaterialButton
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.databinding.DialogBackpressBinding
import com.renrenex.taxi.common.networking.socket.WalletInfoResult
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import java.text.NumberFormat
import java.util.Currency

/**
 * Listeners built here keep a reference to this handler and reach the activity through execution.
 */
class WalletResponseHandler(
    val execution: ChargeAccountExecution
) {
    /**
     * Branches on success or error; both early returns happen before the activity's gateway and
     * wallet fields are assigned, so those stay untouched.
     */
    fun handle() {
        val response = RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))
        when (response) {
            is RemoteResponse.Success<*, *> -> {
                execution.activity.binding.setLoadingMode(false)
                // With no gateways nothing can be charged, so a one-button dialog is shown and
                // setup stops here.
                if ((response.body as WalletInfoResult).gateways.size < 1) {
                    val builder = AlertDialog.Builder(execution.activity)
                    val binding = DialogBackpressBinding.inflate(LayoutInflater.from(execution.activity), null, false)
                    builder.setView(binding.root)
                    val alertDialog = builder.show()
                    binding.title.text = execution.activity.getString(R.string.message_default_title)
                    binding.message.text = execution.activity.getString(R.string.no_gateway_avail)
                    binding.btnCancel.visibility = View.GONE
                    binding.btnOk.setOnClickListener(NoGatewayDismissListener(alertDialog, this))
                    return
                }
                // An empty wallet still marks the balance as empty, but it stops setup only when
                // no currency was passed in the intent; a passed currency is handled further down.
                if ((response.body as WalletInfoResult).wallet.size < 1) {
                    execution.activity.binding.setEmptyBalance(true)
                    if (execution.activity.intent.getStringExtra("currency") == null) {
                        val builder = AlertDialog.Builder(execution.activity)
                        val binding = DialogBackpressBinding.inflate(LayoutInflater.from(execution.activity), null, false)
                        builder.setView(binding.root)
                        val alertDialog = builder.show()
                        binding.title.text = execution.activity.getString(R.string.message_default_title)
                        binding.message.text = execution.activity.getString(R.string.message_wallet_trip_record_empty)
                        binding.btnCancel.visibility = View.GONE
                        binding.btnOk.setOnClickListener(EmptyWalletDismissListener(alertDialog, this))
                        return
                    }
                }
                // walletItems is stored sorted, and items below is mapped from it in the same
                // order, so a dropdown position indexes both lists.
                execution.activity.paymentGateways = (response.body as WalletInfoResult).gateways
                execution.activity.walletItems =
                    (response.body as WalletInfoResult).wallet.sortedWith(WalletAmountComparator())
                val items = execution.activity.walletItems.map {
                    // Each entry is formatted as currency. A null currency makes the non-null
                    // assertion throw, and an unknown code makes Currency.getInstance throw; both
                    // cases land in the catch.
                    try {
                        val localFormat = NumberFormat.getCurrencyInstance()
                        Log.i("alifealja",it.currency!!)
                        // The literal text "null" is overwritten with EUR on the wallet item
                        // itself, so later currency lookups on walletItems also see EUR.
                        if (it.currency.equals("null"))
                            it.currency="EUR"
                        localFormat.currency = Currency.getInstance(it.currency!!)
                        localFormat.format(it.amount)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // Shown by its plain amount and code, so the entry stays a string.
                        "${it.amount} ${it.currency.orEmpty()}".trim()
                    }
                }
                val adapter = ArrayAdapter(
                    execution.activity,
                    android.R.layout.simple_dropdown_item_1line, items
                )
                execution.activity.binding.balanceAutocomplete.setAdapter(adapter)
                // Picking a row copies that wallet's currency code, not the formatted text, into
                // the activity.
                execution.activity.binding.balanceAutocomplete.setOnItemClickListener { _, _, position, _ ->
                    execution.activity.currency = execution.activity.walletItems[position].currency
                }
                // The first wallet entry is shown without filtering the dropdown; with no entries
                // the dropdown is hidden.
                if((response.body as WalletInfoResult).wallet.isNotEmpty())
                {
                    println(items[0])
                    Log.i("myanyobj", items[0])
                    execution.activity.binding.balanceAutocomplete.setText(items[0], false)
                    execution.activity.currency = execution.activity.walletItems[0].currency


                }
                else
                {
                    execution.activity.binding.balanceAutocomplete.visibility=View.GONE
                }



                // With several gateways, each becomes a text-style button whose view id is the
                // gateway id. Weight 1 lets the buttons share the row's width, with an 8-pixel end
                // margin.
                if ((response.body as WalletInfoResult).gateways.size > 1) {
                    for (gateway in (response.body as WalletInfoResult).gateways) {
                        val button = MaterialButton(ContextThemeWrapper(execution.activity, R.style.Widget_MaterialComponents_Button_TextButton))
                        button.id = gateway.id
                        button.text = gateway.title
                        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(0, 0, 8, 0)
                        params.weight = 1f
                        button.layoutParams = params
                        button.setOnClickListener(PaymentGatewayClickListener(gateway, this))
                        execution.activity.binding.layoutMethods.addView(button)
                    }
                } else if ((response.body as WalletInfoResult).gateways.size == 1) {
                    execution.activity.selectedPayment = (response.body as WalletInfoResult).gateways[0]
                    execution.activity.validateCardInput(execution.activity.selectedPayment!!)
                    execution.activity.binding.checkoutButton.isEnabled = true
                    execution.activity.binding.checkoutButton.text =
                        execution.activity.getString(
                            R.string.checkout_filled,
                            execution.activity.selectedPayment!!.title
                        )
                    execution.activity.binding.paymentToggleLayout.visibility = View.GONE
                    execution.activity.binding.titleMethod.visibility = View.GONE
                }
                // A passed currency fixes the wallet: the dropdown is disabled and the fee is
                // defaultAmount minus that wallet's balance. For example, 25.0 - 10.0 = 15.0, or
                // the full 25.0 when no wallet has that currency.
                if (execution.activity.intent.getStringExtra("currency") != null) {
                    execution.activity.currency = execution.activity.intent.getStringExtra("currency")
                    execution.activity.binding.balanceAutocomplete.isEnabled = false
                    val selectedWallet =
                        execution.activity.walletItems.firstOrNull { p -> p.currency == execution.activity.currency }
                    val index = execution.activity.walletItems.indexOfFirst { p -> p.currency == execution.activity.currency }
                    execution.activity.tripFee = execution.activity.intent.getDoubleExtra("defaultAmount", 0.0) - (selectedWallet?.amount ?: 0.0)
                    execution.activity.binding.textAmount.text = execution.activity.tripFee.toString()
                    // Index 0 was already shown above, so only later matches rewrite the text; a
                    // currency with no wallet (index -1) flags the balance as empty.
                    if (index > 0)
                        execution.activity.binding.balanceAutocomplete.setText(items[index], false)
                    execution.activity.binding.emptyBalance = index < 0
                }
            }

            is RemoteResponse.Error -> {
                // The error is shown on the activity before the activity is finished.
                response.error.showAlert(execution.activity)
                execution.activity.finish()
            }
        }
    }
}
