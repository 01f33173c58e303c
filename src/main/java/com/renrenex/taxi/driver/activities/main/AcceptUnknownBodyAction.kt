/*
 * Turns an accept reply into an error response with status FailedEncoding, the same status
 * AcceptFailedEncodingAction builds. The two classes differ only in name. It hides the loading
 * dialog first and, when the response is an Error, shows that error's alert on the main activity.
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

class AcceptUnknownBodyAction(private val activity: MainActivity)
{
    fun run()
    {
        val response = RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))
        // Hiding comes before the branch, so the dialog is closed before the alert appears.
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
