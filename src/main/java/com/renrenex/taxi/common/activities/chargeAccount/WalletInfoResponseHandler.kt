/*
 * Turns a socket reply carrying wallet information into what the charge-account screen shows.
 * WalletInfoResponseHandler is a function object on a RemoteResponse, so it can be passed wherever
 * such a callback is expected. A typed WalletInfoResult goes straight to
 * ChargeAccountActivity.handleWalletInfo. A raw JSONObject is decoded into either a RemoteError or
 * a WalletInfoResult. Anything else shows a networking alert and closes the activity. All screen
 * work is launched on the main dispatcher, because it changes views and bindings that belong to
 * the owner activity.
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
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.common.utils.Adapters
import java.text.NumberFormat
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class WalletInfoResponseHandler(private val owner: ChargeAccountActivity) : (RemoteResponse<Any, SocketClientError>) -> Unit {
    /**
     * Chooses a path by response variant first, then by the runtime type of the success body.
     */
    override fun invoke(it: RemoteResponse<Any, SocketClientError>) {
        when (it) {
            is RemoteResponse.Success -> {
                when (it.body) {
                    is WalletInfoResult -> {
                        // Launched on Dispatchers.Main so the owner's UI is updated on the main
                        // thread, whichever thread calls invoke.
                        GlobalScope.launch(Dispatchers.Main) {
                            owner.handleWalletInfo(it.body)
                        }
                    }
                    is JSONObject -> {
                        try {
                            // Builds a new JSONObject from the body's text, so the checks below
                            // work on a separately parsed object.
                            val jObject = JSONObject(it.body.toString())
                            // A body that has both "message" and "status" keys is read as a server
                            // error rather than as wallet data.
                            if (jObject.has("message") && jObject.has("status")) {
                                val adapter = Adapters.moshi.adapter(RemoteError::class.java)
                                val error = adapter.fromJson(jObject.toString())
                                GlobalScope.launch(Dispatchers.Main) {
                                    // If decoding yields null, the safe call skips the alert and
                                    // nothing is shown.
                                    error?.showAlert(owner)
                                }
                            } else {
                                val adapter = Adapters.moshi.adapter(WalletInfoResult::class.java)
                                val wallet = adapter.fromJson(jObject.toString())
                                GlobalScope.launch(Dispatchers.Main) {
                                    owner.handleWalletInfo(wallet!!)
                                }
                            }
                        } catch (ex: Exception) {
                            // Any failure to parse or decode in this block ends with a networking
                            // alert and closes the activity.
                            Log.e("Failed to decode object", ex.message!!)
                            GlobalScope.launch(Dispatchers.Main) {
                                RemoteError(ErrorStatus.Networking).showAlert(owner)
                                owner.finish()
                            }
                        }
                    }
                    else -> {
                        // A success body of any other type is handled the same way as a decoding
                        // failure.
                        GlobalScope.launch(Dispatchers.Main) {
                            RemoteError(ErrorStatus.Networking).showAlert(owner)
                            owner.finish()
                        }
                    }
                }
            }
            is RemoteResponse.Error -> GlobalScope.launch(Dispatchers.Main) {
                // The transport error is replaced by a Networking RemoteError wrapped in a typed
                // response, and the when below dispatches on that value.
                val response: RemoteResponse<WalletInfoResult, RemoteError> = RemoteResponse.createError(RemoteError(ErrorStatus.Networking))
                response.also {
                    when (it) {
                        is RemoteResponse.Success -> {
                            owner.binding.loadingMode = false
                            // With no payment gateways, a single-button dialog is shown whose OK
                            // listener receives both the dialog and the activity.
                            if (it.body.gateways.size < 1) {
                                val builder: AlertDialog.Builder = AlertDialog.Builder(owner)
                                var dialogBinding: DialogBackpressBinding = DialogBackpressBinding.inflate(LayoutInflater.from(owner), null, false);
                                builder.setView(dialogBinding.root)
                                val dialog: AlertDialog = builder.show()
                                dialogBinding.title.setText(owner.getString(R.string.message_default_title))
                                dialogBinding.message.setText(owner.getString(R.string.no_gateway_avail))
                                dialogBinding.btnCancel.visibility = View.GONE
                                dialogBinding.btnOk.setOnClickListener(DismissAndExitListener(dialog, owner))

                            } else {
                                // An empty wallet marks the balance as empty. Without a "currency"
                                // extra it shows a notice and returns from also, which skips all
                                // of the setup below.
                                if (it.body.wallet.count() < 1) {
                                    owner.binding.emptyBalance = true
                                    if (owner.intent.getStringExtra("currency") == null) {
                                        val builder: AlertDialog.Builder = AlertDialog.Builder(owner)
                                        var dialogBinding: DialogBackpressBinding = DialogBackpressBinding.inflate(LayoutInflater.from(owner), null, false);
                                        builder.setView(dialogBinding.root)
                                        val dialog: AlertDialog = builder.show()
                                        dialogBinding.title.setText(owner.getString(R.string.message_default_title))
                                        dialogBinding.message.setText(owner.getString(R.string.message_wallet_trip_record_empty))
                                        dialogBinding.btnCancel.visibility = View.GONE
                                        dialogBinding.btnOk.setOnClickListener(DismissAndExitEmptyListener(dialog, owner))
                                        return@also
                                    }
                                }

                                // walletItems is stored sorted, and grouped is built from it
                                // one-to-one, so position n in the dropdown is walletItems[n].
                                owner.paymentGateways = it.body.gateways
                                owner.walletItems = it.body.wallet.sortedWith(WalletAmountComparator())
                                val grouped: List<Any> = owner.walletItems.map {
                                    try {
                                        val format: NumberFormat = NumberFormat.getCurrencyInstance()
                                        Log.i("alifealja", it.currency!!)
                                        // The literal text "null" as a currency code is replaced
                                        // with EUR before the Currency lookup.
                                        if (it.currency!!.equals("null")) {
                                            it.currency = "EUR"
                                        }
                                        // Currency.getInstance throws for an unknown code, and a
                                        // null currency throws at the !!; both cases fall into the
                                        // catch below.
                                        format.currency = Currency.getInstance(it.currency!!)
                                        return@map format.format(it.amount)
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                        // A failed entry shows its plain amount and code instead
                                        // of being dropped. This keeps one entry per wallet item,
                                        // so the indexes in grouped still match walletItems.
                                        return@map "${it.amount} ${it.currency.orEmpty()}".trim()
                                    }

                                }
                                // The dropdown only shows display strings. Selection handling is
                                // left to BalanceItemClickListener, which gets the activity.
                                val adapter = ArrayAdapter(owner, android.R.layout.simple_dropdown_item_1line, grouped);
                                owner.binding.balanceAutocomplete.setAdapter(adapter);
                                owner.binding.balanceAutocomplete.setOnItemClickListener(BalanceItemClickListener(owner))

                                // Both paths of the map produce Strings, so the casts hold. The
                                // first sorted entry is preselected and its currency becomes the
                                // activity's currency.
                                if (it.body.wallet.count() > 0) {
                                    println(grouped[0])
                                    Log.i("myanyobj", grouped[0] as String)
                                    owner.binding.balanceAutocomplete.setText(grouped[0] as String, false)
                                    owner.currency = owner.walletItems[0].currency
                                } else {
                                    owner.binding.balanceAutocomplete.visibility = View.GONE
                                }
                                // With several gateways, each gets a text-style button in
                                // layoutMethods, keyed by gateway.id. Weight 1 makes the buttons
                                // share the row width equally, and the 8 right margin is in
                                // pixels.
                                if (it.body.gateways.size > 1) {
                                    for (gateway in it.body.gateways) {
                                        val button = MaterialButton(
                                            ContextThemeWrapper(
                                                owner,
                                                R.style.Widget_MaterialComponents_Button_TextButton
                                            )
                                        )
                                        button.id = gateway.id
                                        button.text = gateway.title
                                        button.layoutParams =
                                            LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                            )
                                        (button.layoutParams as LinearLayout.LayoutParams).setMargins(
                                            0,
                                            0,
                                            8,
                                            0
                                        )
                                        (button.layoutParams as LinearLayout.LayoutParams).weight = 1f

                                        button.setOnClickListener(GatewayButtonClickListener(gateway, owner))
                                        owner.binding.layoutMethods.addView(button)
                                    }
                                } else if (it.body.gateways.size == 1) {
                                    owner.selectedPayment = it.body.gateways[0]
                                    owner.validateCardInput(owner.selectedPayment!!)
                                    owner.binding.checkoutButton.isEnabled = true
                                    owner.binding.checkoutButton.text = owner.getString(R.string.checkout_filled, owner.selectedPayment!!.title)
                                    owner.binding.paymentToggleLayout.visibility = View.GONE
                                    owner.binding.titleMethod.visibility = View.GONE
                                }
                                // A "currency" extra fixes the currency and locks the dropdown,
                                // and the amount due is then reduced by the matching wallet
                                // balance.
                                if (owner.intent.getStringExtra("currency") != null) {
                                    owner.currency = owner.intent.getStringExtra("currency")
                                    owner.binding.balanceAutocomplete.isEnabled = false
                                    var ix = 0
                                    for (item in owner.walletItems) {
                                        if (item.currency == owner.currency) {
                                            break
                                        }
                                        ix++
                                    }
                                    // When no item matches, the loop ends with ix equal to the
                                    // item count, and takeIf turns that into -1. Example:
                                    // currencies [EUR, USD] with extra "GBP" give ix 2, which
                                    // becomes -1.
                                    ix = ix.takeIf { ix < owner.walletItems.count() } ?: -1
                                    // Example: defaultAmount 20.0 with a USD wallet of 5.0 at
                                    // index 1 gives a tripFee of 15.0. When nothing matches (ix
                                    // -1), the full defaultAmount is kept.
                                    owner.tripFee = owner.intent.getDoubleExtra("defaultAmount", 0.0) - (if (ix >= 0) owner.walletItems[ix].amount else 0.0)
                                    owner.binding.textAmount.text = owner.tripFee.toString()
                                    // Index 0 is skipped because grouped[0] was already placed in
                                    // the field above.
                                    if (ix > 0) {
                                        owner.binding.balanceAutocomplete.setText(grouped[ix] as String, false)
                                    }
                                    // The balance is flagged empty only when no wallet item has
                                    // the requested currency.
                                    owner.binding.emptyBalance = ix < 0
                                }
                            }
                        }
                        is RemoteResponse.Error -> {
                            // An error response shows its alert and then finishes the activity.
                            it.error.showAlert(owner)
                            owner.finish()
                        }
                    }
                }
            }
        }
    }
}
