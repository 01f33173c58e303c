/*
 * Completes an account charge that the server answered successfully. The success body is cast to
 * EmptyClass and rewrapped as a typed success response, the activity's waiting-for-payment flag is
 * cleared, and the activity finishes with RESULT_OK so that its caller learns the charge went
 * through. The dispatch matches the error handler, with PIN and OTP prompts that call back into
 * the activity's chargeAccount and an alert for any other status. Everything it touches is reached
 * through execute.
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
 * result must be a RemoteResponse.Success whose body is an EmptyClass, because the casts in handle
 * depend on it.
 */
class ChargeAccountSuccessHandler(val execute: ChargeAccountResponseHandler,val result: RemoteResponse<*, *>){
    fun handle() {
        val response =
            RemoteResponse.createSuccess<EmptyClass>((result as RemoteResponse.Success<*, *>).body as EmptyClass);
        // EN: Reset waiting status | TR: Bekleme durumunu sıfırla
        // Cleared before branching, so the waiting state ends on every path, including the code
        // prompts.
        execute.activity.binding.setWaitingForPayment(false)



        when (response) {
            is RemoteResponse.Success<EmptyClass, *> -> {
                // RESULT_OK is set before finish so that it is the result delivered to whatever
                // started this screen.
                execute.activity.setResult(RESULT_OK)
                execute.activity.finish()
            }
            is RemoteResponse.Error<*, RemoteError> -> {
                when (response.error.status) {
                    ErrorStatus.PINCodeRequired -> {
                        val dialogB = AlertDialog.Builder(execute.activity)
                        val bindingDialog = DialogInputCodeBinding.inflate(LayoutInflater.from(execute.activity), null, false)
                        dialogB.setView(bindingDialog.root)
                        val dialog = dialogB.show()

                        // EN: Update UI elements directly | TR: UI elementlerini direkt güncelle
                        bindingDialog.title.text = execute.activity.getString(com.renrenex.taxi.common.R.string.message_pin_required_title)
                        bindingDialog.message.text = execute.activity.getString(com.renrenex.taxi.common.R.string.message_pin_required_message)
                        // An empty or non-numeric entry, or one outside Int range, retries with no
                        // code. Leading zeros are lost, so "0042" is sent as 42.
                        bindingDialog.btnOk.setOnClickListener {
                            dialog.dismiss()
                            execute.activity.chargeAccount(
                                execute.amount, execute.paymentToken,
                            pinCode =  bindingDialog.text1.text.toString().toIntOrNull())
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

                        bindingDialog.btnOk.setOnClickListener {
                            dialog.dismiss()
                            execute.activity.chargeAccount(
                                execute.amount, execute.paymentToken,
                                otpCode = bindingDialog.text1.text.toString().toIntOrNull(),
                                errorMessage = response.error.message
                            )
                        }
                    }
                    else -> {
                        response.error.showAlert(execute.activity)
                    }
                }
            }
        }
    }
}
