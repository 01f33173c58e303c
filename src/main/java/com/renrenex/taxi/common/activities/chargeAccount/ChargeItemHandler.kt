/*
 * Handles a charge reply that decoded into an object by wrapping it with
 * RemoteResponse.createSuccess and dispatching on the result. Success sets RESULT_OK and finishes
 * the activity. An Error asking for an OTP or PIN shows a code dialog whose button dismisses it
 * and calls chargeAccount again with the same amount and payment token plus the entered code.
 * Other errors go to showAlert.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.databinding.DialogInputCodeBinding
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError

internal fun handleChargeItem(execute: ChargeAccountResponseHandler, item: Any) {
	val activity = execute.activity
	// This local shadows the parameter, so below this line item is the wrapped response, not the
	// raw payload.
	val item: RemoteResponse<Any, RemoteError> = RemoteResponse.createSuccess(item)
	activity.binding.waitingForPayment = false
	when (item) {
		is RemoteResponse.Success -> {
			// The result is set before finish so the calling screen receives RESULT_OK.
			activity.setResult(Activity.RESULT_OK)
			activity.finish()
		}

		is RemoteResponse.Error -> {
			when (item.error.status) {
				ErrorStatus.OTPCodeRequired -> {
					val alertDialogBuilder = AlertDialog.Builder(activity)
					val inputBinding = DialogInputCodeBinding.inflate(LayoutInflater.from(activity), null, false)
					alertDialogBuilder.setView(inputBinding.root)
					val alertDialog = alertDialogBuilder.show()
					inputBinding.title.text = activity.getString(R.string.message_otp_required_title)
					inputBinding.message.text = activity.getString(R.string.message_otp_required_message)
					inputBinding.btnOk.setOnClickListener {
						alertDialog.dismiss()
						// An empty field or one that is not a whole number retries with no
						// code.
						activity.chargeAccount(
							execute.amount, execute.paymentToken,
							otpCode = inputBinding.text1.text.toString().toIntOrNull(),
							errorMessage = item.error.message
						)
					}
				}

				ErrorStatus.PINCodeRequired -> {
					val alertDialogBuilder = AlertDialog.Builder(activity)
					val inputBinding = DialogInputCodeBinding.inflate(LayoutInflater.from(activity), null, false)
					alertDialogBuilder.setView(inputBinding.root)
					val alertDialog = alertDialogBuilder.show()
					inputBinding.title.text = activity.getString(R.string.message_pin_required_title)
					inputBinding.message.text = activity.getString(R.string.message_pin_required_message)
					inputBinding.btnOk.setOnClickListener {
						alertDialog.dismiss()
						// Unlike the OTP retry, no error message is passed. toIntOrNull gives 1234
						// for "1234" but null for " 1234" or "9999999999", which retries with no
						// PIN.
						activity.chargeAccount(
							execute.amount,
							execute.paymentToken,
							pinCode = inputBinding.text1.text.toString().toIntOrNull(),
						)
					}
				}

				else -> {
					item.error.showAlert(activity)
				}
			}
		}
	}
}
