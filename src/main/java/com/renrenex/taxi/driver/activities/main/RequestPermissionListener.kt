/*
 * Dialog button listener that closes the permission dialog and then asks the system for the given
 * permissions. It passes the activity's requestLocationCode so the answer can be matched in the
 * activity's permission callback.
 */
package com.renrenex.taxi.driver.activities.main

import android.app.AlertDialog
import android.view.View
import androidx.core.app.ActivityCompat

internal class RequestPermissionListener(
    private val parent: ShowPermissionDialogListener,
    private val dialog: AlertDialog,
    private val permissions: Array<String>
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        ActivityCompat.requestPermissions(parent.activity, permissions, parent.activity.requestLocationCode)
    }
}
