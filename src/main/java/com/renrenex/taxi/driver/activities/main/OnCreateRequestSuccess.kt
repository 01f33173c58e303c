/*
 * Takes a successful reply whose body is a CurrentRequestResult and rewraps it in a success
 * RemoteResponse. Unless the request is still WaitingForReview, the request is stored through the
 * scope's activity and shown in TravelActivity.
 */
package com.renrenex.taxi.driver.activities.main

import android.content.Intent
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.CurrentRequestResult
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.driver.activities.travel.TravelActivity

fun CurrentRequestReplyScope.onCreateRequestSuccess(remoteResponse: RemoteResponse.Success<Any?, SocketClientError>) {
    // The body must be a CurrentRequestResult; any other type throws ClassCastException here.
    val res = RemoteResponse.createSuccess(remoteResponse.body as CurrentRequestResult, )

    if(res is RemoteResponse.Success) {
        run {
            if ((res.body as CurrentRequestResult).request.status != Request.Status.WaitingForReview) {
                val mIntent = Intent(activity, TravelActivity::class.java)

                // setTravel runs before startActivityForResult, so the request is recorded on the
                // activity before the travel screen starts.
                activity.setTravel((res.body as CurrentRequestResult).request)
                activity.startActivityForResult(mIntent, 14)
            }
        }
    }
    else if(res is RemoteResponse.Error) {
        // Errors are ignored here
    }
}
