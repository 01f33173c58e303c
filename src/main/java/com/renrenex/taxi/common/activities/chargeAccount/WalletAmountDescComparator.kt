/*
 * Sorts walletItems so that index 0 holds the largest balance.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import com.renrenex.taxi.common.models.WalletItem
import java.util.Comparator
import kotlin.comparisons.compareValues

// Orders wallet items by amount, largest first.
class WalletAmountDescComparator<T> : Comparator<T> {

    /**
     * Swapping a and b reverses ascending order: amounts 5 and 9 give a positive result, so 9
     * comes first.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as WalletItem).amount, (a as WalletItem).amount)

}
