/*
 * Wraps a received item in a success response. For a success, it stores the item's request in the
 * activity, shows its net cost and refreshes the page; an error response closes the activity.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.common.networking.socket.CurrentRequestResult
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import java.text.NumberFormat
import java.util.Currency

internal fun requestRefreshItem(
    activity: TravelActivity,
    item: Any?
) {
    // item must be non-null and a CurrentRequestResult, or the !! or the casts below throw.
    val response =
        RemoteResponse.createSuccess(item!!)

    when(response){
        is RemoteResponse.Success -> {
            activity.travel = (response.body as CurrentRequestResult).request
            val formatter = NumberFormat.getCurrencyInstance()
            formatter.currency = Currency.getInstance((response.body as CurrentRequestResult).request.currency)
            activity.binding.costText.text = formatter.format(
                (((response.body as CurrentRequestResult).request.costBest?: 0.0) - ((response.body as CurrentRequestResult).request.providerShare?: 0.0)))
            activity.refreshPage()

        }

        is RemoteResponse.Error -> {
            activity.finish()
            return
        }
    }
}
