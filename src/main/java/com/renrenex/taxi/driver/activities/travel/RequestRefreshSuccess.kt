/*
 * Rewraps the body of a success response as a new success and applies it to the travel screen: the
 * request is stored, its net cost is shown and the page is refreshed. An error result closes the
 * activity.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.common.networking.socket.CurrentRequestResult
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import java.text.NumberFormat
import java.util.Currency

internal fun requestRefreshSuccess(activity: TravelActivity, remote: RemoteResponse<*, *>) {
    // remote must be a Success whose body is a CurrentRequestResult, or a ClassCastException is
    // thrown.
    val success = RemoteResponse.createSuccess((remote as RemoteResponse.Success<*, *>).body as CurrentRequestResult)

    when(success) {
        is RemoteResponse.Error -> {
            activity.finish()
            return
        }
        is RemoteResponse.Success -> {
            activity.travel = (success.body as CurrentRequestResult).request
            val formatter = NumberFormat.getCurrencyInstance()
            formatter.currency = Currency.getInstance((success.body as CurrentRequestResult).request.currency)
            activity.binding.costText.text = formatter.format(
                (((success.body as CurrentRequestResult).request.costBest?: 0.0) - ((success.body as CurrentRequestResult).request.providerShare?: 0.0)))
            activity.refreshPage()


        }
    }

}
