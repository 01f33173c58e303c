/*
 * Click handler that dismisses the given alert dialog and then finishes the activity reached
 * through the parent handler's execution.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import android.view.View

internal class EmptyWalletDismissListener(
    private val alertDialog: AlertDialog?,
    val parent: WalletResponseHandler
) : View.OnClickListener {

    override fun onClick(v: View) {
        alertDialog!!.dismiss()
        parent.execution.activity.finish()
    }
}
