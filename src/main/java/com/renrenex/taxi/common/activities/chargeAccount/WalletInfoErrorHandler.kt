/*
 * Fills the charge-account screen from a wallet-info response built from the stored RemoteError,
 * and does all of its work in invokeSuspend. On success it stops loading. It then closes the
 * screen through a one-button dialog when there are no gateways, or when the wallet is empty and
 * the intent carries no currency. Otherwise it stores the gateways and the wallet items, sorted
 * largest first, on the activity, fills the balance dropdown with formatted amounts, builds the
 * payment-method choice, and finally applies any currency and amount passed in the intent. On an
 * error it shows the error's alert and finishes the activity. All state it sets lives on
 * execute.activity and its binding.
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
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import java.text.NumberFormat
import java.util.Currency
import com.renrenex.taxi.common.networking.socket.WalletInfoResult

class WalletInfoErrorHandler(
    val execute: ChargeAccountExecution,
    private val error: RemoteError
) :
    BackgroundExecution {
    override fun invokeSuspend() {
        val result: RemoteResponse<WalletInfoResult, RemoteError> = RemoteResponse.createError(error)
        when (result) {
            is RemoteResponse.Success -> {
                run {
                    // Loading is turned off first, so the screen is no longer busy even when a
                    // dialog below ends it.
                    execute.activity.binding.loadingMode = false
                    // With no gateways nothing can be paid, so a dialog whose OK closes the
                    // activity is shown, and the method returns before any state is stored.
                    if (result.body.gateways.size < 1) {
                        val builder = AlertDialog.Builder(execute.activity)
                        val dialogBinding = DialogBackpressBinding.inflate(
                            LayoutInflater.from(execute.activity),
                            null,
                            false
                        )
                        builder.setView(dialogBinding.root)
                        // show() both builds and displays the dialog, and its return value lets
                        // the OK handler dismiss it.
                        val dialog = builder.show()

                        dialogBinding.title.text = execute.activity.getString(R.string.message_default_title)
                        dialogBinding.message.text = execute.activity.getString(R.string.no_gateway_avail)
                        // Cancel is hidden, which leaves OK, and OK closes the screen.
                        dialogBinding.btnCancel.visibility = View.GONE
                        dialogBinding.btnOk.setOnClickListener {
                            dialog.dismiss()
                            execute.activity.finish()
                        }
                        return
                    } else if (result.body.wallet.size < 1) {
                        execute.activity.binding.emptyBalance = true
                        if(execute.activity.intent.getStringExtra("currency")==null){
                            val builder = AlertDialog.Builder(execute.activity)
                            val dialogBinding = DialogBackpressBinding.inflate(
                                LayoutInflater.from(execute.activity),
                                null,
                                false
                            )
                            builder.setView(dialogBinding.root)
                            val dialog = builder.show()

                            dialogBinding.title.text = execute.activity.getString(R.string.message_default_title)
                            dialogBinding.message.text = execute.activity.getString(R.string.message_wallet_trip_record_empty)
                            dialogBinding.btnCancel.visibility = View.GONE
                            dialogBinding.btnOk.setOnClickListener {
                                dialog.dismiss()
                                execute.activity.finish()
                            }
                            return
                        }

                    }
                    execute.activity.paymentGateways = result.body.gateways
                    // Amounts 5, 20, 10 become 20, 10, 5, so index 0 is the biggest balance. The
                    // wallets list below keeps this order, so its indexes match walletItems.
                    execute.activity.walletItems = result.body.wallet.sortedWith(compareByDescending { it.amount })

                    // Each item becomes a localized currency string, and a currency holding the
                    // literal text "null" is treated as EUR.
                    val wallets = execute.activity.walletItems.map {
                        try {
                            val formatter: NumberFormat = NumberFormat.getCurrencyInstance()
                            Log.i("alifealja",it.currency!!)
                            if(it.currency=="null"){
                                it.currency = "EUR"
                            }
                            // Currency.getInstance throws for an unknown code, and a null currency
                            // throws at the !! above; both cases fall through to the catch.
                            formatter.currency = Currency.getInstance(it.currency!!)
                            formatter.format(it.amount)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Shown by its plain amount and code, so the entry stays a string.
                            "${it.amount} ${it.currency.orEmpty()}".trim()
                        }
                    }

                    val adapter = ArrayAdapter(
                        execute.activity,
                        android.R.layout.simple_dropdown_item_1line,
                        wallets
                    )

                    execute.activity.binding.balanceAutocomplete.setAdapter(adapter)

                    // A picked row is mapped back to walletItems by its position, and that item's
                    // currency is recorded on the activity.
                    execute.activity.binding.balanceAutocomplete.onItemClickListener =
                        object : AdapterView.OnItemClickListener {
                            override fun onItemClick(
                                parent: AdapterView<*>?,
                                view: View?, position: Int, id: Long
                            ) {
                                execute.activity.currency = execute.activity.walletItems[position].currency
                            }

                        }

                    // The largest balance is preselected without filtering (false) and its
                    // currency becomes the active one. With no wallet items the dropdown is
                    // hidden.
                    if (result.body.wallet.isNotEmpty()) {
                        println(wallets[0])
                        Log.i("myanyobj", wallets[0])
                        execute.activity.binding.balanceAutocomplete.setText(
                            wallets[0],
                            false
                        )
                        execute.activity.currency = execute.activity.walletItems[0].currency
                    } else {
                        execute.activity.binding.balanceAutocomplete.visibility = View.GONE
                    }

                    // With several gateways, one text-style button per gateway is added to
                    // layoutMethods. A weight of 1 shares the row equally, and the right margin of
                    // 8 pixels spaces the buttons.
                    if (result.body.gateways.size > 1) {
                        for (gw in result.body.gateways) {
                            val wrapper = ContextThemeWrapper(
                                execute.activity,
                                R.style.Widget_MaterialComponents_Button_TextButton
                            )
                            val button = MaterialButton(wrapper)
                            button.id = gw.id
                            button.text = gw.title
                            val params =
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            params.setMargins(0, 0, 8, 0)
                            params.weight = 1f
                            button.layoutParams = params

                            // These are the same steps as WalletInfoErrorGatewayClickListener:
                            // select the gateway, validate it, and enable checkout with its title.
                            button.setOnClickListener {
                                execute.activity.selectedPayment = gw
                                execute.activity.validateCardInput(execute.activity.selectedPayment!!)
                                execute.activity.binding.checkoutButton.isEnabled = true
                                execute.activity.binding.checkoutButton.text =
                                    execute.activity.getString(
                                        R.string.checkout_filled,
                                        gw.title
                                    )
                            }

                            execute.activity.binding.layoutMethods.addView(button)
                        }
                    } else if (result.body.gateways.size == 1) {
                        execute.activity.selectedPayment = result.body.gateways[0]
                        execute.activity.validateCardInput(execute.activity.selectedPayment!!)
                        execute.activity.binding.checkoutButton.isEnabled = true
                        execute.activity.binding.checkoutButton.text =
                            execute.activity.getString(
                                R.string.checkout_filled,
                                execute.activity.selectedPayment!!.title
                            )
                        execute.activity.binding.paymentToggleLayout.visibility = View.GONE
                        execute.activity.binding.titleMethod.visibility = View.GONE
                    }

                    // A currency passed in the intent overrides the preselected one and locks the
                    // dropdown.
                    if(execute.activity.intent.getStringExtra("currency")!=null){
                        execute.activity.currency = execute.activity.intent.getStringExtra("currency")
                        execute.activity.binding.balanceAutocomplete.isEnabled = false
                        val walletItem : Int = execute.activity.walletItems.indexOfFirst {
                            it.currency == execute.activity.currency
                        }
                        // The fee is the intent's defaultAmount minus the balance in that
                        // currency. For example, defaultAmount 30.0 with a matching balance of
                        // 12.5 gives 17.5. With no matching wallet (index -1) the fee is the full
                        // 30.0.
                        execute.activity.tripFee = execute.activity.intent.getDoubleExtra("defaultAmount",0.0) - if(walletItem>=0) execute.activity.walletItems[walletItem].amount else 0.0
                        execute.activity.binding.textAmount.text = execute.activity.tripFee.toString()
                        if(walletItem>0){
                            execute.activity.binding.balanceAutocomplete.setText(wallets[walletItem], false)
                        }
                        // emptyBalance is true exactly when no wallet item has the requested
                        // currency.
                        execute.activity.binding.emptyBalance = walletItem < 0
                    }
                }
            }
            is RemoteResponse.Error -> {
                // The error shows its own alert, and then the screen closes.
                result.error.showAlert(execute.activity)
                execute.activity.finish()
            }
        }
    }
}
