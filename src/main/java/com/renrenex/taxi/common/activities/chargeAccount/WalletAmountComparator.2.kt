package com.renrenex.taxi.common.activities.chargeAccount

import com.renrenex.taxi.common.models.WalletItem

/**
 * Orders wallet items by amount, largest first, e.g. 5, 20, 10 becomes 20, 10, 5.
 */
class WalletAmountComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as WalletItem).amount, (o1 as WalletItem).amount)
    }
}
