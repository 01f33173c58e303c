/*
 * Turns the result of a charge-account socket request into UI outcomes, always on the main
 * dispatcher. A success body that is an EmptyClass, or a JSON object lacking either the "message"
 * or "status" key, counts as a successful payment: the waiting flag is cleared and the activity
 * finishes with RESULT_OK. A JSON object with both keys is decoded as a RemoteError and passed to
 * ChargeAccountErrorHandler, while decode failures and any other body type become a networking
 * error. For a transport error it clears the waiting flag and, for PIN or OTP statuses, asks for a
 * code and calls chargeAccount again.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.Activity
import android.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.databinding.DialogInputCodeBinding
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.common.utils.Adapters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implementing the function type lets an instance be passed directly as the response callback;
 * amount and paymentToken are held so a retry can resend them unchanged.
 */
class ChargeAccountResponseHandler(val activity: ChargeAccountActivity, val amount: Double, val paymentToken: String): (RemoteResponse<Any, SocketClientError>) -> Unit{
    override fun invoke(result: RemoteResponse<Any, SocketClientError>) {
        if (result is RemoteResponse.Success) {
            if (result.body is EmptyClass) {
                // Launched on Dispatchers.Main because the handlers change binding state and
                // finish the activity.
                GlobalScope.launch(Dispatchers.Main) { handlePaymentSucceeded() }
            } else if (result.body is JSONObject) {
                try {
                    // The body's string form is parsed into a new JSONObject, and a malformed
                    // string throws into the catch below.
                    val json = JSONObject(result.body.toString())
                    if (json.has("message") && json.has("status")) {
                        val adapter = Adapters.moshi.adapter(RemoteError::class.java)
                        // fromJson may return null, in which case a generic networking error is
                        // reported instead.
                        val obj = adapter.fromJson(json.toString())
                        GlobalScope.launch(Dispatchers.Main) { handlePaymentFailed(obj ?: RemoteError(ErrorStatus.Networking)) }
                    }
                    else {
                        val adapter = Adapters.moshi.adapter(EmptyClass::class.java)
                        // The decoded value is discarded; the call only checks that the JSON
                        // decodes as EmptyClass and throws into the catch otherwise.
                        adapter.fromJson(json.toString())

                        GlobalScope.launch(Dispatchers.Main) { handlePaymentSucceeded() }
                    }
                }catch (ex: Exception) {
                    Log.e("Failed to decode object", ex.toString())
                    GlobalScope.launch(Dispatchers.Main) { handlePaymentFailed(RemoteError(ErrorStatus.Networking)) }
                }

            } else {
                GlobalScope.launch(Dispatchers.Main) { handlePaymentFailed(RemoteError(ErrorStatus.Networking)) }
            }
        } else if (result is RemoteResponse.Error) GlobalScope.launch(Dispatchers.Main) {
            // Any transport failure is reported as a networking error
            val res = RemoteResponse.createError(
                RemoteError(
                    ErrorStatus.Networking
                )
            )

            // The waiting state is cleared before any dialog appears, so the screen is usable
            // while a code is entered.
            activity.binding.waitingForPayment = false
            if (res is RemoteResponse.Success) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else if (res is RemoteResponse.Error) {
                when (res.error.status) {
                    ErrorStatus.PINCodeRequired -> {
                        val builder = AlertDialog.Builder(activity)
                        val binding = DialogInputCodeBinding.inflate(
                            LayoutInflater.from(
                                activity
                            ), null, false
                        )
                        builder.setView(binding.root)
                        val dialog = builder.show()
                        binding.title.text =
                            activity.getString(R.string.message_pin_required_title)
                        binding.message.text =
                            activity.getString(R.string.message_pin_required_message)
                        // toIntOrNull gives null for empty or non-numeric input such as "12a4", so
                        // the retry is then sent with a null PIN instead of failing here.
                        binding.btnOk.setOnClickListener {
                            dialog.dismiss()
                            activity.chargeAccount(
                                amount,
                                paymentToken,
                                binding.text1.text.toString().toIntOrNull()
                            )
                        }
                    }
                    ErrorStatus.OTPCodeRequired -> {
                        val builder = AlertDialog.Builder(activity)
                        val binding = DialogInputCodeBinding.inflate(
                            LayoutInflater.from(
                                activity
                            ), null, false
                        )
                        builder.setView(binding.root)
                        val dialog = builder.show()
                        binding.title.text =
                            activity.getString(R.string.message_otp_required_title)
                        binding.message.text =
                            activity.getString(R.string.message_otp_required_message)
                        binding.btnOk.setOnClickListener {
                            dialog.dismiss()
                            // Unlike the PIN retry, this one also forwards the server's error
                            // message along with the OTP code.
                            activity.chargeAccount(
                                amount = amount,
                                paymentToken = paymentToken,
                                otpCode = binding.text1.text.toString().toIntOrNull(),
                                errorMessage = res.error.message
                            )
                        }
                    }
                    else -> res.error.showAlert(activity)
                }
            }
        }
    }

    /**
     * Shared success path, which reports RESULT_OK to the launching screen and closes this one.
     */
    private fun handlePaymentSucceeded() {
        activity.binding.waitingForPayment = false
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    private fun handlePaymentFailed(error: RemoteError) {
        activity.binding.waitingForPayment = false
        // Clearing the waiting flag first means the error handler starts from a non-waiting
        // screen.
        ChargeAccountErrorHandler(this, error).handle()
    }

}
