/*
 * Maps a tapped dropdown row back to walletItems by its position and stores that item's currency
 * on the activity.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import android.view.View
import android.widget.AdapterView

class BalanceItemClickListener(val activity: ChargeAccountActivity) : AdapterView.OnItemClickListener{
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.currency = activity.walletItems[position].currency
    }
}
