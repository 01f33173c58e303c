/*
 * Handles a ride acceptance whose result is already a success response. Its body is rewrapped as a
 * Request in a new success response, and the loading dialog is hidden. A notification carrying the
 * rider id is sent, and TravelActivity starts with the Request set as the activity's travel.
 */
package com.renrenex.taxi.driver.activities.main

import android.content.Intent
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.R
import com.renrenex.taxi.driver.activities.travel.TravelActivity

class AcceptSuccessAction(private val activity: MainActivity, private val result: RemoteResponse<*, *>)
{
    fun run()
    {
        // The caller must pass a Success whose body is a Request, or this cast throws
        // ClassCastException.
        val response = RemoteResponse.createSuccess(((result as RemoteResponse.Success<*, *>)).body as Request)
        LoadingDialog.hide()
        if (response is RemoteResponse.Success<*, *>) {
            activity.sendNotification(activity.getString(R.string.ride_accepted), activity.getString(R.string.driver_accepted),(response.body as Request).rider!!.id.toString())
            val intent = Intent(activity, TravelActivity::class.java)
            activity.travel = response.body as Request
            activity.startActivityForResult(intent, 14)
        } else if (response is RemoteResponse.Error<*, *>) {
            (response.error as RemoteError).showAlert(activity)
        }
    }
}
