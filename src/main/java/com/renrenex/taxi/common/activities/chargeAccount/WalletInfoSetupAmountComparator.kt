package com.renrenex.taxi.common.activities.chargeAccount

import com.renrenex.taxi.common.models.WalletItem

// Orders wallet items by amount, largest first
class WalletInfoSetupAmountComparator<T> : Comparator<T> {
    /**
     * Second is compared to first, which gives descending order. Non-WalletItem arguments make the
     * cast throw.
     */
    override fun compare(first: T?, second: T?): Int {
        return compareValues((second as WalletItem).amount, (first as WalletItem).amount)
    }
}
