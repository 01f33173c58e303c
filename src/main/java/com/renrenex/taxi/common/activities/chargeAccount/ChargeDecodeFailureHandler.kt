/*
 * Turns an undecodable charge reply into a FailedEncoding RemoteError, wraps it with
 * RemoteResponse.createError and sends the result through the same branches as other charge
 * replies. A Success result returns RESULT_OK and closes the activity. OTP and PIN statuses open a
 * code dialog whose DecodeFailure listener retries chargeAccount. Any other status goes to
 * showAlert.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.databinding.DialogInputCodeBinding
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse

internal fun handleChargeDecodeFailure(execute: ChargeAccountResponseHandler) {
	val activity = execute.activity
	val item = RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))
	// The waiting flag is cleared before branching, so it is off however the response is handled,
	// including while a code dialog is open.
	activity.binding.waitingForPayment = false
	when (item) {
		is RemoteResponse.Success -> {
			activity.setResult(Activity.RESULT_OK)
			activity.finish()
		}

		is RemoteResponse.Error -> {
			when (item.error.status) {
				ErrorStatus.OTPCodeRequired -> {
					val alertDialogBuilder = AlertDialog.Builder(activity)
					// Inflated with no parent and not attached, so setView can place the root
					// inside the dialog.
					val inputBinding = DialogInputCodeBinding.inflate(LayoutInflater.from(activity), null, false)
					alertDialogBuilder.setView(inputBinding.root)
					val alertDialog = alertDialogBuilder.show()
					inputBinding.title.text = activity.getString(R.string.message_otp_required_title)
					inputBinding.message.text = activity.getString(R.string.message_otp_required_message)
					inputBinding.btnOk.setOnClickListener(DecodeFailureOtpRetryListener(alertDialog, inputBinding, item, execute))
				}

				ErrorStatus.PINCodeRequired -> {
					val alertDialogBuilder = AlertDialog.Builder(activity)
					val inputBinding = DialogInputCodeBinding.inflate(LayoutInflater.from(activity), null, false)
					alertDialogBuilder.setView(inputBinding.root)
					val alertDialog = alertDialogBuilder.show()
					inputBinding.title.text = activity.getString(R.string.message_pin_required_title)
					inputBinding.message.text = activity.getString(R.string.message_pin_required_message)
					inputBinding.btnOk.setOnClickListener(DecodeFailurePinRetryListener(alertDialog, inputBinding, execute))
				}

				else -> {
					item.error.showAlert(activity)
				}
			}
		}
	}
}
