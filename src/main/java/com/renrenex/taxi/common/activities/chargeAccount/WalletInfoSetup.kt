/*
 * Fills the screen held by outer.context from a wallet-info payload when run. With no payment
 * gateways, or with an empty wallet and no "currency" intent extra, a one-button dialog closes the
 * screen and setup stops. Otherwise the gateways and wallet items are stored on the screen, and
 * the balances fill a dropdown sorted largest first. Gateways become choice buttons, or a single
 * one is preselected. Last, a "currency" extra locks the dropdown and sets tripFee from the
 * "defaultAmount" extra.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.button.MaterialButton
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.databinding.DialogBackpressBinding
import com.renrenex.taxi.common.networking.socket.WalletInfoResult
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import java.text.NumberFormat
import java.util.Currency

/**
 * body must be a non-null WalletInfoResult, because run() force-unwraps it and casts response.body
 * to that type many times.
 */
class WalletInfoSetup(_out: ChargeAccountExecution, private val body: Any?): Runnable {
    val outer = _out

    override fun run() {
        // Wrap the received wallet info in a success response
        val response = RemoteResponse.createSuccess(body!!)

        // An Error response shows its RemoteError as an alert and finishes the screen; everything
        // below runs on Success.
        when (response){
            is RemoteResponse.Error -> {
                (response.error as RemoteError).showAlert(outer.context)
                (outer.context).finish()
            }
            is RemoteResponse.Success -> {
                // Loading mode is cleared first, so it is also off on the early-return dialog
                // paths.
                outer.context.binding.loadingMode = false
                // With zero gateways nothing can be paid, so a dialog is shown whose OK dismisses
                // it and finishes the screen, and the return skips all further setup.
                if ((response.body as WalletInfoResult).gateways.size < 1) {
                    val builder = AlertDialog.Builder(outer.context)
                    val dialogBinding =
                        DialogBackpressBinding.inflate(LayoutInflater.from(outer.context), null, false)
                    builder.setView(dialogBinding.root)
                    // show() returns the dialog, and the OK listener needs it in order to dismiss
                    // it.
                    val alertDialog = builder.show()

                    dialogBinding.title.text =
                        outer.context.getString(com.renrenex.taxi.common.R.string.message_default_title)
                    dialogBinding.message.text =
                        outer.context.getString(com.renrenex.taxi.common.R.string.no_gateway_avail)
                    dialogBinding.btnCancel.visibility = View.GONE
                    dialogBinding.btnOk.setOnClickListener {
                        alertDialog.dismiss()
                        (outer.context).finish()

                    }
                    return
                }

                // An empty wallet sets emptyBalance. Without a "currency" extra, the same closing
                // dialog ends setup; with the extra, setup goes on to compute the fee.
                if ((response.body as WalletInfoResult).wallet.size < 1) {
                    outer.context.binding.emptyBalance = true
                    if (outer.context.intent.getStringExtra("currency") == null) {

                        val builder = AlertDialog.Builder(outer.context)
                        val dialogBinding =
                            DialogBackpressBinding.inflate(LayoutInflater.from(outer.context), null, false)
                        builder.setView(dialogBinding.root)
                        val alertDialog = builder.show()

                        dialogBinding.title.text =
                            outer.context.getString(com.renrenex.taxi.common.R.string.message_default_title)
                        dialogBinding.message.text =
                            outer.context.getString(com.renrenex.taxi.common.R.string.message_wallet_trip_record_empty)
                        dialogBinding.btnCancel.visibility = View.GONE
                        dialogBinding.btnOk.setOnClickListener {
                            alertDialog.dismiss()
                            (outer.context).finish()

                        }
                        return
                    }

                }
                outer.context.paymentGateways = (response.body as WalletInfoResult).gateways
                // Amounts are sorted in descending order, e.g. 5.0, 20.0, 12.5 become 20.0, 12.5,
                // 5.0; dropdown positions and the index-0 preselection both refer to this order.
                outer.context.walletItems = (response.body as WalletInfoResult).wallet.sortedWith { first, second -> compareValues(second.amount, first.amount) }
                val balances = outer.context.walletItems.map {
                    try {
                        val nf = NumberFormat.getCurrencyInstance()
                        // A null currency throws here and is caught below, so the entry is just
                        // the amount, e.g. "7.0".
                        Log.i("alifealja",it.currency!!)
                        // The literal text "null" is replaced with EUR on the item itself, so
                        // later currency lookups see EUR too.
                        if (it.currency.equals("null")) {
                            it.currency = "EUR"
                        }

                        // A code that Currency.getInstance rejects throws IllegalArgumentException
                        // and falls to the catch, e.g. amount 3.0 with "abc" gives "3.0 abc".
                        nf.currency = Currency.getInstance(it.currency!!)
                        return@map (nf.format(it.amount))
                    }catch (ex:Exception){
                        ex.printStackTrace()
                        // Shown by its plain amount and code, so the entry stays a string.
                        "${it.amount} ${it.currency.orEmpty()}".trim()
                    }
                }
                val adapter = ArrayAdapter(outer.context,
                    android.R.layout.simple_dropdown_item_1line, balances)
                outer.context.binding.balanceAutocomplete.setAdapter(adapter)
                // The adapter keeps balances in walletItems order, so a clicked position picks the
                // currency of the wallet item at that index.
                outer.context.binding.balanceAutocomplete.onItemClickListener = object : AdapterView.OnItemClickListener{
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        outer.context.currency = outer.context.walletItems[position].currency
                    }
                }
                // A non-empty wallet preselects the largest balance without filtering the list and
                // sets the matching currency; an empty wallet hides the dropdown.
                if((response.body as WalletInfoResult).wallet.isNotEmpty()) {
                    System.out.println(balances[0])
                    Log.i("myanyobj", balances[0])
                    outer.context.binding.balanceAutocomplete.setText(balances[0], false);
                    outer.context.currency = outer.context.walletItems[0].currency

                }else{
                    outer.context.binding.balanceAutocomplete.visibility = View.GONE
                }

                // Two or more gateways each get a text-style button, and exactly one gateway is
                // preselected instead; zero gateways never reach here.
                if ((response.body as WalletInfoResult).gateways.size > 1) {
                    for (payment in (response.body as WalletInfoResult).gateways) {
                        val wrapper = ContextThemeWrapper(outer.context, R.style.Widget_MaterialComponents_Button_TextButton)
                        val button = MaterialButton(wrapper)
                        button.id = payment.id
                        button.text = payment.title
                        val lp = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                        lp.setMargins(0, 0, 8, 0)
                        lp.weight = 1f
                        button.layoutParams = lp

                        button.setOnClickListener {
                            Log.i("abcsda","ssaefasf")
                            outer.context.selectedPayment = payment
                            outer.context.validateCardInput(payment)
                            outer.context.binding.checkoutButton.isEnabled = true
                            outer.context.binding.checkoutButton.text = outer.context.getString(
                                    R.string.checkout_filled,
                                    payment.title)
                        }
                        outer.context.binding.layoutMethods.addView(button)
                    }
                } else {
                    if ((response.body as WalletInfoResult).gateways.size == 1) {
                        outer.context.selectedPayment = (response.body as WalletInfoResult).gateways[0]
                        outer.context.validateCardInput((response.body as WalletInfoResult).gateways[0])
                        outer.context.binding.checkoutButton.isEnabled = true
                        outer.context.binding.checkoutButton.text = outer.context.getString(
                                R.string.checkout_filled,
                                (response.body as WalletInfoResult).gateways[0].title)
                        // With one gateway there is nothing to choose, so the method toggle and
                        // its title are hidden.
                        outer.context.binding.paymentToggleLayout.visibility = View.GONE
                        outer.context.binding.titleMethod.visibility = View.GONE
                    }
                }
                // A "currency" extra overrides any dropdown choice and disables the dropdown.
                if(outer.context.intent.getStringExtra("currency") != null){
                    outer.context.currency = outer.context.intent.getStringExtra("currency")
                    outer.context.binding.balanceAutocomplete.isEnabled= false
                    // indexOfFirst gives -1 when no wallet item has this currency.
                    val walletForCurrency = outer.context.walletItems.indexOfFirst{it.currency == outer.context.currency}
                    // Amount left after the wallet balance in this currency is used
                    outer.context.tripFee = outer.context.intent.getDoubleExtra("defaultAmount", 0.0) - (if(walletForCurrency >= 0) outer.context.walletItems[walletForCurrency].amount else 0.0)
                    // For example, defaultAmount 30.0 and a matching balance of 12.5 give tripFee
                    // 17.5. No match leaves 30.0, and an absent extra reads as 0.0.
                    outer.context.binding.textAmount.text = outer.context.tripFee.toString()
                        // Index 0 is skipped because the preselection above already shows that
                        // balance.
                        if(walletForCurrency > 0){
                            outer.context.binding.balanceAutocomplete.setText(balances[walletForCurrency], false)
                        }
                        // This overrides the earlier flag: it is true exactly when no wallet item
                        // has the requested currency.
                        outer.context.binding.emptyBalance = walletForCurrency < 0
                }
            }
        }
    }
}
