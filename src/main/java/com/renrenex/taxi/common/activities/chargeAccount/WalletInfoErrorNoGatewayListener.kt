/*
 * Dialog button handler that dismisses the alert and then finishes the activity held by the given
 * WalletInfoErrorHandler.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.view.View

internal class WalletInfoErrorNoGatewayListener(val alertDialog:AlertDialog, val self:WalletInfoErrorHandler) : View.OnClickListener {
    override fun onClick(view: View?) {
        alertDialog.dismiss()
        self.execute.activity.finish()
    }
}
