package com.renrenex.taxi.common.activities.chargeAccount

import com.renrenex.taxi.common.models.WalletItem
import kotlin.comparisons.compareValues

// Orders wallet items by amount, largest first.
object WalletInfoErrorAmountComparator : Comparator<WalletItem> {
    override fun compare(o1: WalletItem, o2: WalletItem): Int{
        // The arguments are swapped to reverse natural order. For example, amounts 5 and 12 sort
        // as 12, then 5.
        return compareValues(o2.amount, o1.amount)
    }

}
