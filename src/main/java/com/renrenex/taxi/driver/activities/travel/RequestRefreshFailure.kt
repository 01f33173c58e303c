/*
 * Builds an error response from the FailedEncoding status and branches on its type. An error
 * closes the travel activity. A success would store the request, show its net cost and refresh the
 * page.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.common.networking.socket.CurrentRequestResult
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import java.text.NumberFormat
import java.util.Currency

internal fun requestRefreshFailure(activity: TravelActivity) {
    val response =
        RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))

    when(response){
        is RemoteResponse.Success -> {
            activity.travel = (response.body as CurrentRequestResult).request
            val formatter = NumberFormat.getCurrencyInstance()
            // Currency.getInstance throws IllegalArgumentException for a code that is not a valid
            // ISO 4217 currency.
            formatter.currency = Currency.getInstance((response.body as CurrentRequestResult).request.currency)
            activity.binding.costText.text = formatter.format(
                (((response.body as CurrentRequestResult).request.costBest?: 0.0) - ((response.body as CurrentRequestResult).request.providerShare?: 0.0)))
            // refreshPage runs after travel and the cost text are set, so it sees the new request.
            activity.refreshPage()

        }

        is RemoteResponse.Error -> {
            activity.finish()
            return
        }
    }
}
