/*
 * Click listener that shows a custom dialog explaining why location access is needed and wires up
 * its two buttons. Cancel only closes the dialog. OK closes it and requests coarse and fine
 * location through RequestPermissionListener, which reaches the activity through this listener's
 * public activity property.
 */
package com.renrenex.taxi.driver.activities.main

import android.Manifest
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import com.renrenex.taxi.common.databinding.DialogBackpressBinding
import com.renrenex.taxi.driver.R

internal class ShowPermissionDialogListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val dialogBuilder = AlertDialog.Builder(activity)
        val dialogBinding = DialogBackpressBinding.inflate(LayoutInflater.from(activity), null, false)
        dialogBuilder.setView(dialogBinding.root)
        // show() builds and displays the dialog before the texts are set. The views belong to the
        // inflated binding, so setting them afterwards still updates the visible dialog.
        val dialog = dialogBuilder.show()
        dialogBinding.title.text = activity.getString(R.string.message_gps_title)
        dialogBinding.message.text = activity.getString(R.string.message_driver_location_permission)

        dialogBinding.btnCancel.setOnClickListener(DismissDialogListener(dialog))

        dialogBinding.btnOk.setOnClickListener(
            RequestPermissionListener(
                this,
                dialog,
                permissions
            )
        )
    }
}
