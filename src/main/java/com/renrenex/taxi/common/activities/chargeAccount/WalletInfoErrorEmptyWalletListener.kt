/*
 * Click handler for a dialog button that dismisses the given dialog, then finishes the handler's
 * activity and closes the screen.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.view.View

internal class WalletInfoErrorEmptyWalletListener(val alertDialog:AlertDialog, val self:WalletInfoErrorHandler) : View.OnClickListener {
    override fun onClick(view: View?) {
        alertDialog.dismiss()
        self.execute.activity.finish()
    }
}
