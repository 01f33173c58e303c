/*
 * Closes the empty-wallet dialog, then finishes ChargeAccountActivity so the user leaves the
 * screen.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.view.View

class DismissAndExitEmptyListener(private val dialog: AlertDialog, private val activity: ChargeAccountActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.finish()
    }
}
