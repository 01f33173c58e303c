/*
 * Finishes a ride-accept call that came back with a remote error. It wraps that error in a
 * response, hides the loading dialog and then branches on the response type. A success would store
 * the Request as the activity's travel and open TravelActivity, and an error shows the error's
 * alert on the activity.
 */
package com.renrenex.taxi.driver.activities.main

import android.content.Intent
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.R
import com.renrenex.taxi.driver.activities.travel.TravelActivity

class AcceptErrorAction(private val activity: MainActivity, private val error: RemoteError)
{
    fun run()
    {
        val response = RemoteResponse.createError(error)
        // The dialog is hidden before the branch, so it closes on either outcome.
        LoadingDialog.hide()
        if (response is RemoteResponse.Success<*, *>)
        {
            activity.sendNotification(activity.getString(R.string.ride_accepted),
                                      activity.getString(R.string.driver_accepted),
                                      (response.body as Request).rider!!.id.toString())
            val intent = Intent(activity, TravelActivity::class.java)
            activity.travel = response.body as Request
            // Request code 14 sends TravelActivity's result back to MainActivity's
            // onActivityResult under that code.
            activity.startActivityForResult(intent, 14)
        }
        else if (response is RemoteResponse.Error<*, *>)
        {
            (response.error as RemoteError).showAlert(activity)
        }
    }
}
