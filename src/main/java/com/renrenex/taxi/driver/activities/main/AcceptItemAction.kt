/*
 * Handles a successful ride acceptance whose payload arrives as an untyped item. It wraps the item
 * in a success response and hides the loading dialog. The body is then cast to Request, and its
 * rider id goes into a ride-accepted notification. The Request becomes the activity's travel
 * before TravelActivity starts.
 */
package com.renrenex.taxi.driver.activities.main

import android.content.Intent
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.R
import com.renrenex.taxi.driver.activities.travel.TravelActivity

class AcceptItemAction(private val activity: MainActivity, private val item: Any)
{
    fun run()
    {
        val response = RemoteResponse.createSuccess(item)
        LoadingDialog.hide()
        if (response is RemoteResponse.Success<*, *>) {
            // The item must be a Request with a non-null rider, or the cast or the !! throws.
            activity.sendNotification(activity.getString(R.string.ride_accepted), activity.getString(R.string.driver_accepted),(response.body as Request).rider!!.id.toString())
            val intent = Intent(activity, TravelActivity::class.java)
            activity.travel = response.body as Request
            activity.startActivityForResult(intent, 14)
        } else if (response is RemoteResponse.Error<*, *>) {
            (response.error as RemoteError).showAlert(activity)
        }
    }
}
