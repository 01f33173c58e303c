/*
 * Closes the no-gateway dialog, then finishes ChargeAccountActivity, the same steps as
 * DismissAndExitEmptyListener.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.view.View

class DismissAndExitListener(private val dialog: AlertDialog, private val activity: ChargeAccountActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.finish()
    }
}
