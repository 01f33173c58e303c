package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.view.View

/**
 * Dismisses the dialog, then finishes the activity, leaving the screen.
 */
internal class ChargeAccountOnCreateExecute4Lambda2(private val alertDialog: AlertDialog, outer: ChargeAccountOnCreateExecute3): View.OnClickListener {
    private val outer = outer
    override fun onClick(view: View?) {
        alertDialog.dismiss()
        outer.outer.activity.finish()

    }
}
