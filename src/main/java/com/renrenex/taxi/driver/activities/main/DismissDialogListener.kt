/*
 * Click listener that closes the dialog it was given, whichever view was clicked.
 */
package com.renrenex.taxi.driver.activities.main

import android.app.AlertDialog
import android.view.View

internal class DismissDialogListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
