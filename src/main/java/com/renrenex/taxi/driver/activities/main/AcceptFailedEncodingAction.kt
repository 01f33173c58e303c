/*
 * Reports a ride-accept failure by building an error response from a RemoteError with status
 * FailedEncoding. It hides the loading dialog and then branches on the response type. When the
 * response is an Error, the error's alert is shown on the main activity.
 */
package com.renrenex.taxi.driver.activities.main

import android.content.Intent
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.R
import com.renrenex.taxi.driver.activities.travel.TravelActivity

class AcceptFailedEncodingAction(private val activity: MainActivity)
{
    fun run()
    {
        // The response is built from the status alone, with no server body involved.
        val response = RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))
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
