/*
 * Turns a wallet-info response into the state of the charge-account screen by writing into the
 * ChargeAccountActivity it is given. It checks the response in a fixed order: it stops at a dialog
 * when there are no gateways, or when the wallet is empty and no currency came in the intent.
 * Otherwise it fills the balance dropdown and the payment-method controls. Last, it applies the
 * currency from the intent, which overrides the dropdown selection and sets the trip fee. The
 * handler keeps no state of its own; handle() is meant to be called once per response.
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
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import java.text.NumberFormat
import java.util.Currency

/**
 * Holds the target activity and the raw response, whose state handle() reads and writes directly.
 */
class WalletInfoHandler(private val activity: ChargeAccountActivity, private val remote: RemoteResponse<*, *>) {
    fun handle() {
        // The cast requires remote to be a Success; any other response throws ClassCastException
        // here, before the when runs.
        when (val result = RemoteResponse.createSuccess((remote as RemoteResponse.Success).body as WalletInfoResult)) {
            is RemoteResponse.Success -> {

                activity.binding.setLoadingMode(false)
                // With no gateways nothing can be paid, so the only action is a one-button dialog
                // whose OK closes the screen.
                if (result.body.gateways.size < 1) {
                    val builder = AlertDialog.Builder(activity)
                    val dialogBinding = DialogBackpressBinding.inflate(
                        LayoutInflater.from(activity)
                    )
                    builder.setView(dialogBinding.root)
                    // The dialog is shown before its texts are set; the views belong to the shown
                    // dialog, so the texts still appear.
                    val dialog = builder.show()

                    dialogBinding.title.text = activity.getString(R.string.message_default_title)
                    dialogBinding.message.text = activity.getString(R.string.no_gateway_avail)
                    dialogBinding.btnCancel.visibility = View.GONE
                    dialogBinding.btnOk.setOnClickListener {
                        dialog.dismiss()
                        activity.finish()
                    }
                } else {
                    if (result.body.wallet.size < 1) {
                        activity.binding.setEmptyBalance(true)
                        // An empty wallet only blocks the screen when no currency is passed in;
                        // with one, the flow continues and the fee is computed further down.
                        if (activity.intent.getStringExtra("currency") == null) {
                            val builder = AlertDialog.Builder(activity)
                            val dialogBinding = DialogBackpressBinding.inflate(
                                LayoutInflater.from(activity)
                            )
                            builder.setView(dialogBinding.root)
                            val dialog = builder.show()

                            dialogBinding.title.text = activity.getString(R.string.message_default_title)
                            dialogBinding.message.text =
                                activity.getString(R.string.message_wallet_trip_record_empty)
                            dialogBinding.btnCancel.visibility = View.GONE
                            dialogBinding.btnOk.setOnClickListener {
                                dialog.dismiss()
                                activity.finish()
                            }
                            // Returning here skips all the dropdown and gateway setup below.
                            return
                        }
                    }

                    activity.paymentGateways = result.body.gateways
                    // The wallet is sorted by amount, largest first, and balances is mapped from
                    // this same list. A position in the dropdown is therefore a position in
                    // walletItems, which the click listener and the index lookups below depend on.
                    activity.walletItems =
                        result.body.wallet.sortedByDescending { it.amount }


                       // Each entry becomes a localized currency string. If currency is null, the
                       // !! throws and the catch builds the text instead: amount 12.5 with a null
                       // code gives "12.5". An unknown code such as "XYZ" makes
                       // Currency.getInstance throw, which gives "12.5 XYZ".
                       var balances = activity.walletItems.map {
                            try {
                                val format = NumberFormat.getCurrencyInstance()
                                Log.i("alifealja", it.currency!!)
                                // A literal "null" currency code falls back to EUR
                                if (it.currency.equals("null"))
                                {
                                    // This writes EUR back into the wallet item itself, so
                                    // activity.currency later sees EUR as well.
                                    it.currency = "EUR"
                                }
                                format.currency = Currency.getInstance(it.currency!!)
                                format.format(it.amount)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Shown by its plain amount and code, so the entry stays a string.
                                "${it.amount} ${it.currency.orEmpty()}".trim()
                            }
                        }




                    val adapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_dropdown_item_1line,
                        balances
                    )

                    activity.binding.balanceAutocomplete.setAdapter(adapter)

                    activity.binding.balanceAutocomplete.setOnItemClickListener { adapterView, view, i, l ->
                        activity.currency = activity.walletItems[i].currency
                    }

                    // The entry at index 0 holds the largest balance. Passing false to setText
                    // fills the field without opening the filter dropdown.
                    if (result.body.wallet.isNotEmpty()) {
                        var firstBalance = balances.get(0)
                        System.out.println(
                            firstBalance
                        )
                        Log.i("myanyobj", firstBalance)

                        activity.binding.balanceAutocomplete.setText(
                            firstBalance, false
                        )
                        activity.currency = activity.walletItems[0].currency
                    } else {
                        activity.binding.balanceAutocomplete.visibility =
                            View.GONE
                    }



                    // With two or more gateways, the user picks one from a row of text buttons.
                    // The case of one gateway is handled in the else branch.
                    if (result.body.gateways.size > 1) {
                        for (gateway in result.body.gateways) {
                            val button = MaterialButton(
                                ContextThemeWrapper(
                                    activity,
                                    R.style.Widget_MaterialComponents_Button_TextButton
                                )
                            )

                            // Each button's view id is the gateway's id.
                            button.id = gateway.id
                            button.text = gateway.title

                            val lp = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            // setMargins takes pixels, so the gap of 8 is in raw pixels. A weight
                            // of 1 shares the row's width evenly among the buttons.
                            lp.setMargins(0, 0, 8, 0)
                            lp.weight = 1f

                            button.layoutParams = lp
                            button.setOnClickListener {
                                Log.i("abcsda", "ssaefasf")
                                // selectedPayment must be set before validateCardInput, which
                                // receives it. Only a click enables checkout when there are
                                // several gateways.
                                activity.selectedPayment = gateway
                                activity.validateCardInput(activity.selectedPayment!!)
                                activity.binding.checkoutButton.isEnabled = true
                                activity.binding.checkoutButton.text =
                                    activity.getString(R.string.checkout_filled, gateway.title)
                            }

                            activity.binding.layoutMethods.addView(button)
                        }
                    } else {
                        // Zero gateways returned from the dialog branch earlier, so this holds
                        // whenever that branch was skipped. The single gateway is selected at
                        // once, and the chooser and its title are hidden.
                        if (result.body.gateways.size == 1) {
                            activity.selectedPayment = result.body.gateways.first()
                            activity.validateCardInput(activity.selectedPayment!!)
                            activity.binding.checkoutButton.isEnabled = true
                            activity.binding.checkoutButton.text = activity.getString(
                                R.string.checkout_filled,
                                activity.selectedPayment!!.title
                            )
                            activity.binding.paymentToggleLayout.visibility = View.GONE
                            activity.binding.titleMethod.visibility = View.GONE
                        }
                    }

                    // A currency in the intent fixes the balance, and the dropdown is disabled so
                    // it cannot be changed.
                    if (activity.intent.getStringExtra("currency") != null) {
                        activity.currency = activity.intent.getStringExtra("currency")
                        activity.binding.balanceAutocomplete.isEnabled = false
                        var index = activity.walletItems.indexOfFirst {
                            it.currency == activity.currency
                        }
                        // The fee is defaultAmount minus the wallet balance in that currency. For
                        // example, 30.0 − 12.5 = 17.5. If the currency is not in the wallet, the
                        // fee is the full 30.0.
                        activity.tripFee =
                            activity.intent.getDoubleExtra("defaultAmount", 0.0) -
                                    (if (index >= 0) activity.walletItems[index].amount else 0.0)
                        activity.binding.textAmount.text = activity.tripFee.toString()

                        if (index > 0) {
                            activity.binding.balanceAutocomplete.setText(balances[index], false)
                        }

                        activity.binding.setEmptyBalance(index < 0)
                    }
                }
            }
            is RemoteResponse.Error -> {
                (result.error as RemoteError).showAlert(activity)
                // After the error alert is shown, the screen is closed without any setup.
                activity.finish()
            }
        }
    }
}
