/*
 * Turns a failed account charge into the user's next step. The remote error is wrapped as a
 * response, the activity's waiting-for-payment flag is cleared, and the error status picks the
 * follow-up. A PIN or OTP requirement opens a code-entry dialog whose OK button calls back into
 * the activity's chargeAccount with the same amount and payment token plus the entered code. Any
 * other status is shown as an alert. All the state it reads comes through execute, which supplies
 * the activity, the amount and the token, so the handler keeps none of its own.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.view.LayoutInflater
import com.renrenex.taxi.common.databinding.DialogInputCodeBinding
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse

/**
 * execute carries the activity and the charge parameters reused for a retry, and error is the
 * failure being handled.
 */
class ChargeAccountErrorHandler(val execute: ChargeAccountResponseHandler,val error: RemoteError?){

    fun handle() {
        val response =
            RemoteResponse.createError(error!!)

        // EN: Reset waiting status | TR: Bekleme durumunu sıfırla
        // Cleared before branching, so every path, including the code prompts, ends the waiting
        // state.
        execute.activity.binding.setWaitingForPayment(false)



        when (response) {
            is RemoteResponse.Success<EmptyClass, *> -> {
                execute.activity.setResult(RESULT_OK)
                execute.activity.finish()
            }
            is RemoteResponse.Error<*, RemoteError> -> {
                // The status, not the message, picks the branch; the PIN and OTP prompts differ
                // only in their texts, in the chargeAccount argument that carries the code, and in
                // whether the server message is passed on.
                when (response.error.status) {
                    ErrorStatus.PINCodeRequired -> {
                        val dialogB = AlertDialog.Builder(execute.activity)
                        // The layout is inflated without a parent and given to the builder as the
                        // dialog's content; show() creates and displays the dialog and returns it
                        // so the click handler can dismiss it.
                        val bindingDialog = DialogInputCodeBinding.inflate(LayoutInflater.from(execute.activity), null, false)
                        dialogB.setView(bindingDialog.root)
                        val dialog = dialogB.show()

                        // EN: Update UI elements directly | TR: UI elementlerini direkt güncelle
                        bindingDialog.title.text = execute.activity.getString(com.renrenex.taxi.common.R.string.message_pin_required_title)
                        bindingDialog.message.text = execute.activity.getString(com.renrenex.taxi.common.R.string.message_pin_required_message)

                        // An empty or non-numeric entry, or one outside Int range, retries with no
                        // code, so the server asks again. For example, "0042" is sent as 42.
                        bindingDialog.btnOk.setOnClickListener {
                            dialog.dismiss()
                            // The PIN retry passes only pinCode and no errorMessage, unlike the
                            // OTP retry below.
                            execute.activity.chargeAccount(
                                execute.amount, execute.paymentToken,
                                pinCode = bindingDialog.text1.text.toString().toIntOrNull()
                            )
                        }
                    }
                    ErrorStatus.OTPCodeRequired -> {
                        val dialogB = AlertDialog.Builder(execute.activity)
                        val bindingDialog = DialogInputCodeBinding.inflate(LayoutInflater.from(execute.activity), null, false)
                        dialogB.setView(bindingDialog.root)
                        val dialog = dialogB.show()

                        // EN: Update UI elements directly | TR: UI elementlerini direkt güncelle
                        bindingDialog.title.text = execute.activity.getString(com.renrenex.taxi.common.R.string.message_otp_required_title)
                        bindingDialog.message.text = execute.activity.getString(com.renrenex.taxi.common.R.string.message_otp_required_message)

                        // Only OK is wired, and an AlertDialog is cancelable by default, so
                        // backing out of the dialog starts no retry while the waiting state stays
                        // cleared.
                        bindingDialog.btnOk.setOnClickListener {
                            dialog.dismiss()
                            // Empty or non-numeric input sends a null otpCode, as with the PIN,
                            // and the server's message goes along as errorMessage.
                            execute.activity.chargeAccount(
                                execute.amount, execute.paymentToken,
                                otpCode = bindingDialog.text1.text.toString().toIntOrNull(),
                                errorMessage = response.error.message
                            )
                        }
                    }
                    else -> {
                        // Every other status falls here, including any value later added to
                        // ErrorStatus, and is shown through the error's own showAlert on the
                        // activity.
                        response.error.showAlert(execute.activity)
                    }
                }
            }
        }
    }
}
