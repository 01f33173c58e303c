/*
 * Orders elements, each cast to WalletItem, by amount with the largest first; for example, amounts
 * 5 and 20 sort as 20, 5.
 */
package com.renrenex.taxi.common.activities.chargeAccount

import com.renrenex.taxi.common.models.WalletItem

class WalletAmountComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as WalletItem).amount, (a as WalletItem).amount)
}
