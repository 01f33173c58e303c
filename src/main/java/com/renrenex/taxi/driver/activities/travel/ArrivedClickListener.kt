/*
 * Handles a click by showing the loading dialog and then sending an Arrived socket request through
 * the shared dispatcher. The reply goes to an ArrivedResponseHandler built around this listener,
 * which later updates the activity.
 */
package com.renrenex.taxi.driver.activities.travel

import android.view.View
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.networking.socket.Arrived

internal class ArrivedClickListener(val activity: TravelActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Shown before dispatching. ArrivedResponseHandler hides it once the Arrived reply
        // is handled.
        LoadingDialog.display(activity)

        val request: SocketRequest = Arrived()
        // The handler gets this listener, not the activity, and reaches the activity through its
        // public activity property.
        SocketNetworkDispatcher.instance.dispatch(
            request.event,
            request.params,
            ArrivedResponseHandler(this)
        )
    }
}
