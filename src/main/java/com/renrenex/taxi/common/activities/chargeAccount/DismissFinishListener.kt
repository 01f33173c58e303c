/*
 * On any click, closes the given dialog and then finishes the charge activity held by the
 * handler's execution.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.view.View

class DismissFinishListener(
    private val alertDialog: AlertDialog,
    private val handler: WalletResponseHandler
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        handler.execution.activity.finish()
    }
}
