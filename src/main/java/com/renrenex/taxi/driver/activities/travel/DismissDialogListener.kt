/*
 * Dismisses its alert dialog on any click, whatever view was clicked.
 */
package com.renrenex.taxi.driver.activities.travel

import android.app.AlertDialog
import android.view.View

internal class DismissDialogListener(private val alertDialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        alertDialog.dismiss()
    }
}
