package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.view.View
import com.renrenex.taxi.common.databinding.DialogInputCodeBinding
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError

// Retries the charge with the entered OTP code and the error's message
internal class UnknownBodyOtpRetryListener(
	private val alertDialog: AlertDialog,
	private val binding: DialogInputCodeBinding,
	private val response: RemoteResponse<*, RemoteError>,
	private val execute: ChargeAccountResponseHandler,

) : View.OnClickListener {
	/**
	 * The cast to Error holds since this listener is only created in the OTP case of the Error
	 * branch. Empty or non-numeric text retries with no code.
	 */
	override fun onClick(v: View) {
		alertDialog.dismiss()
		execute.activity.chargeAccount(
			execute.amount, execute.paymentToken,
			otpCode = binding.text1.text.toString().toIntOrNull(),
			errorMessage = (response as RemoteResponse.Error).error.message
		)
	}
}
