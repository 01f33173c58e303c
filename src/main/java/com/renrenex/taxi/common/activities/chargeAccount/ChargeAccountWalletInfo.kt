/*
 * Fills the charge-account screen from a wallet-info response. On success it checks that gateways
 * exist, sorts the wallet, fills the balance dropdown, and then builds gateway buttons or picks
 * the only gateway; on error it shows an alert and closes the activity. Two early returns stop
 * setup behind a dismiss-and-exit dialog: one when there are no gateways, and one when the wallet
 * is empty and no currency extra was passed. The sorted walletItems and the formatted walletList
 * share indexes, and both BalanceItemClickListener and the currency-extra step rely on that. The
 * currency extra is applied last, so it overrides the default selection of the largest balance.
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

fun ChargeAccountActivity.applyWalletInfo() {
    when (val walletInfo: RemoteResponse<WalletInfoResult, RemoteError> = RemoteResponse.createError(RemoteError(
        ErrorStatus.FailedEncoding
    ))) {
        is RemoteResponse.Success -> {
            binding.loadingMode = false
            // With no gateway nothing can be paid, so OK dismisses the dialog and finishes the
            // activity, and the return skips all later setup.
            if (walletInfo.body.gateways.size < 1) {
                val alertDialogBuilder = AlertDialog.Builder(this)
                val dialogBinding = DialogBackpressBinding.inflate(LayoutInflater.from(this), null, false)
                alertDialogBuilder.setView(dialogBinding.root)
                val dialog = alertDialogBuilder.show()
                dialogBinding.title.text = getString(R.string.message_default_title)
                dialogBinding.message.text = getString(R.string.no_gateway_avail)
                dialogBinding.btnCancel.visibility = View.GONE
                dialogBinding.btnOk.setOnClickListener(DismissAndExitListener(
                    dialog,
                    this
                ))
                return
            }
            // An empty wallet only leads to an exit when no currency extra came in; when one did,
            // setup goes on to the currency step below.
            if (walletInfo.body.wallet.size < 1) {
                binding.emptyBalance = true
                if (intent.getStringExtra("currency") == null) {
                    val alertDialogBuilder = AlertDialog.Builder(this)
                    val dialogBinding = DialogBackpressBinding.inflate(LayoutInflater.from(this), null, false)
                    alertDialogBuilder.setView(dialogBinding.root)
                    val dialog = alertDialogBuilder.show()
                    dialogBinding.title.text = getString(R.string.message_default_title)
                    dialogBinding.message.text = getString(R.string.message_wallet_trip_record_empty)
                    dialogBinding.btnCancel.visibility = View.GONE
                    dialogBinding.btnOk.setOnClickListener(DismissAndExitEmptyListener(
                        dialog,
                        this
                    ))
                    return
                }
            }
            paymentGateways = walletInfo.body.gateways
            // Sorted largest balance first, so index 0 below is the default selection.
            walletItems = walletInfo.body.wallet.sortedWith(WalletAmountDescComparator())
            // map keeps the order, so walletList[i] is the label for walletItems[i].
            val walletList = walletItems.map {
                try {
                    // Uses the default locale's currency format. A null currency fails at the !!
                    // and an unknown code makes Currency.getInstance throw, and both land in the
                    // catch; for example, amount 12.5 with no currency becomes "12.5" after trim.
                    val format = NumberFormat.getCurrencyInstance()
                    Log.i("alifealja", it.currency!!)

                    // A currency code held as the literal string "null" is shown as euros.
                    if (it.currency == "null") it.currency = "EUR"
                    format.currency = Currency.getInstance(it.currency!!)
                    format.format(it.amount)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Shown by its plain amount and code, so the entry stays a string.
                    "${it.amount} ${it.currency.orEmpty()}".trim()
                }
            }
            val adapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, walletList)
            binding.balanceAutocomplete.setAdapter(adapter)
            binding.balanceAutocomplete.onItemClickListener = BalanceItemClickListener(this)

            if (walletInfo.body.wallet.isNotEmpty()) {
                println(walletList[0])
                Log.i("myanyobj",walletList[0])


                binding.balanceAutocomplete.setText(walletList[0], false)
                currency = walletItems[0].currency
            }
            else{
                binding.balanceAutocomplete.visibility=View.GONE
            }
            // With several gateways, each one gets an equal-weight text button whose view id is
            // the gateway id, and none is selected until one is tapped.
            if (walletInfo.body.gateways.size > 1) {
                walletInfo.body.gateways.forEach {
                    val button = MaterialButton(ContextThemeWrapper(
                        this,
                        R.style.Widget_MaterialComponents_Button_TextButton)
                    )
                    button.id = it.id
                    button.text = it.title
                    val buttonParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    buttonParams.setMargins(0, 0, 8, 0)
                    buttonParams.weight = 1.0f
                    button.layoutParams = buttonParams
                    button.setOnClickListener(GatewayButtonClickListener(
                        it,
                        this
                    ))
                    binding.layoutMethods.addView(button)
                }
            } else if (walletInfo.body.gateways.size == 1) {
                selectedPayment = walletInfo.body.gateways[0]
                validateCardInput(selectedPayment!!)
                binding.checkoutButton.isEnabled = true
                binding.checkoutButton.text = getString(R.string.checkout_filled, selectedPayment!!.title)
                binding.paymentToggleLayout.visibility = View.GONE
                binding.titleMethod.visibility = View.GONE
            }

            // A passed currency replaces the default selection and locks the dropdown.
            if (intent.getStringExtra("currency") != null) {
                currency = intent.getStringExtra("currency")
                binding.balanceAutocomplete.isEnabled = false;
                val currencyWalletIndex = walletItems.indexOfFirst { it.currency == currency }
                // tripFee is the default amount minus the balance in that currency, for example
                // 20.0 - 7.5 = 12.5; with no matching wallet entry nothing is subtracted.
                tripFee = (intent.getDoubleExtra("defaultAmount", 0.0) - if (currencyWalletIndex >= 0) walletItems[currencyWalletIndex].amount else 0.0)


                binding.textAmount.text = tripFee.toString()
                // Index 0 needs no setText, because walletList[0] was already shown above.
                if(currencyWalletIndex>0){
                binding.balanceAutocomplete.setText(walletList[currencyWalletIndex], false)
                }
                // emptyBalance is true only when the wallet has no entry in this currency.
                binding.emptyBalance = currencyWalletIndex < 0
            }
        }
        is RemoteResponse.Error -> {
            // The error's alert is shown, and then the screen closes.
            walletInfo.error.showAlert(this)
            finish()
        }
    }
}
