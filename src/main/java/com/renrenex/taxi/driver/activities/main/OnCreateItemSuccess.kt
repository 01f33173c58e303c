/*
 * Wraps a current-request reply item in a success RemoteResponse. When the CurrentRequestResult's
 * request is not WaitingForReview, it records the request with setTravel on the scope's activity
 * before starting TravelActivity.
 */
package com.renrenex.taxi.driver.activities.main

import android.content.Intent
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.CurrentRequestResult
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.driver.activities.travel.TravelActivity

fun CurrentRequestReplyScope.onCreateItemSuccess(item: Any?) {
    // A null item throws NullPointerException here. A non-null item that is not a
    // CurrentRequestResult throws ClassCastException at the cast below.
    val res = RemoteResponse.createSuccess(item!!)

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
