/*
 * Click handler that dismisses the given dialog, then finishes the activity reached through the
 * handler's execution.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.view.View

class DismissFinishEmptyListener(
    private val alertDialog: AlertDialog,
    private val responseHandler: WalletResponseHandler,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        responseHandler.execution.activity.finish()
    }
}
