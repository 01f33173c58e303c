/*
 * Reports a charge reply handled by handleChargeUnknownBody as a FailedEncoding RemoteError
 * wrapped with RemoteResponse.createError, then dispatches on the result. Success sets RESULT_OK
 * and finishes. OTP and PIN statuses show a code dialog whose UnknownBody listener dismisses it
 * and retries chargeAccount with the entered code, and the OTP listener also passes the error's
 * message. Other statuses go to showAlert.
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

internal fun handleChargeUnknownBody(execute: ChargeAccountResponseHandler) {
	val activity = execute.activity
	val item = RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))
	// waitingForPayment is cleared first, so it is false in every branch, dialogs included.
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
					val inputBinding = DialogInputCodeBinding.inflate(LayoutInflater.from(activity), null, false)
					alertDialogBuilder.setView(inputBinding.root)
					// The dialog is shown before its title and message are set, and the text still
					// appears because these views are the dialog's content.
					val alertDialog = alertDialogBuilder.show()
					inputBinding.title.text = activity.getString(R.string.message_otp_required_title)
					inputBinding.message.text = activity.getString(R.string.message_otp_required_message)
					inputBinding.btnOk.setOnClickListener(UnknownBodyOtpRetryListener(alertDialog, inputBinding, item, execute))
				}

				ErrorStatus.PINCodeRequired -> {
					val alertDialogBuilder = AlertDialog.Builder(activity)
					val inputBinding = DialogInputCodeBinding.inflate(LayoutInflater.from(activity), null, false)
					alertDialogBuilder.setView(inputBinding.root)
					val alertDialog = alertDialogBuilder.show()
					inputBinding.title.text = activity.getString(R.string.message_pin_required_title)
					inputBinding.message.text = activity.getString(R.string.message_pin_required_message)
					inputBinding.btnOk.setOnClickListener(UnknownBodyPinRetryListener(alertDialog, inputBinding, execute))
				}

				else -> {
					item.error.showAlert(activity)
				}
			}
		}
	}
}
