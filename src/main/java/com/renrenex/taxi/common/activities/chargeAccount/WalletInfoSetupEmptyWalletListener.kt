/*
 * Click handler that dismisses the given dialog and then finishes the activity reached through
 * outer.outer.activity.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.view.View

internal class WalletInfoSetupEmptyWalletListener(private val alertDialog: AlertDialog, outer: WalletInfoSetup): View.OnClickListener {
    private val outer = outer
    override fun onClick(view: View?) {
        alertDialog.dismiss()
        outer.outer.activity.finish()

    }
}
