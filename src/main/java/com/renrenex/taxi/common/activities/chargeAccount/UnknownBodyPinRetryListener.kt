package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.view.View
import com.renrenex.taxi.common.databinding.DialogInputCodeBinding

// Retries the charge with the entered PIN code
internal class UnknownBodyPinRetryListener(
	private val alertDialog: AlertDialog,
	private val binding: DialogInputCodeBinding,
	private val execute: ChargeAccountResponseHandler,

) : View.OnClickListener {
	/**
	 * The dialog is dismissed before the retry. An entry that is empty or not a whole number
	 * retries with no code.
	 */
	override fun onClick(v: View) {
		alertDialog.dismiss()
		execute.activity.chargeAccount(
			execute.amount,
			execute.paymentToken,
			pinCode = binding.text1.text.toString().toIntOrNull(),
		)
	}
}
