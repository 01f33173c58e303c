/*
 * Turns a remote error into a response, then either updates the travel screen or closes it,
 * depending on whether that response is a success or an error.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.common.networking.socket.CurrentRequestResult
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import java.text.NumberFormat
import java.util.Currency

internal fun requestRefreshError(activity: TravelActivity, remoteError: RemoteError?) {

    // A null remoteError throws NullPointerException here.
    val response =
        RemoteResponse.createError(remoteError!!)

    when(response) {
        is RemoteResponse.Success -> {
            activity.travel = (response.body as CurrentRequestResult).request
            val formatter = NumberFormat.getCurrencyInstance()
            formatter.currency = Currency.getInstance((response.body as CurrentRequestResult).request.currency)
            // Shows costBest minus providerShare in the request's currency, taking each null as
            // 0.0; for example, 25.0 and 5.0 give 20.0 before currency formatting.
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
