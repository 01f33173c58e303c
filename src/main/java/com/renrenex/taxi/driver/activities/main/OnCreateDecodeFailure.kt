/*
 * Builds a RemoteError with ErrorStatus.FailedEncoding without using any data from the reply, and
 * wraps it in a RemoteResponse. It branches on that response like the sibling
 * CurrentRequestReplyScope handlers, using the scope's activity to open TravelActivity only for a
 * Success whose request is not WaitingForReview.
 */
package com.renrenex.taxi.driver.activities.main

import android.content.Intent
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.CurrentRequestResult
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.driver.activities.travel.TravelActivity

fun CurrentRequestReplyScope.onCreateDecodeFailure() {
    val res = RemoteResponse.createError<RemoteError>(RemoteError(ErrorStatus.FailedEncoding))

    if(res is RemoteResponse.Success) {
        run {
            if ((res.body as CurrentRequestResult).request.status != Request.Status.WaitingForReview) {
                val mIntent = Intent(activity, TravelActivity::class.java)

                activity.setTravel((res.body as CurrentRequestResult).request)
                activity.startActivityForResult(mIntent, 14)
            }
        }
    }
    else if(res is RemoteResponse.Error) {
        // Errors are ignored here
    }
}
