package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.view.View

internal class ChargeAccountActivityOnCreateExecute3Lambda2(val alertDialog:AlertDialog, val self:ChargeAccountActivityOnCreateExecute2) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Dismisses the dialog first, then closes the charge screen.
        alertDialog.dismiss()
        self.execute.activity.finish()
    }
}
