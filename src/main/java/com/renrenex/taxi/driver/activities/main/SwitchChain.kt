package com.renrenex.taxi.driver.activities.main

import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse

// The enclosing scopes through which the Switch* handlers reach the main screen: the switch's
// click, the reply to the status update it sends, and the reply to the location update after it.
// CurrentRequestReplyScope holds the screen for the outcomes of the current-request reply.
class SwitchClickScope(val activity: MainActivity) {
    val outer get() = activity
    val owner get() = activity
}

class StatusReplyHandlerScope(val switchClicked: SwitchClickScope) {
    val owner get() = switchClicked
}

class StatusReplyScope(val outer: SwitchClickScope)

class LocationReplyScope(val outer: StatusReplyScope)

class LocationReplyHandlerScope(val owner: StatusReplyHandlerScope)

class LocationReplyCallbackScope(val execute: StatusReplyHandlerScope)

class CurrentRequestReplyScope(val activity: MainActivity)

class SwitchLocationCallback(success: SwitchSuccess) : (RemoteResponse<Any, HTTPStatusCode>) -> Unit by LastKnownLocationHandler()

class SwitchSuccessCallback(handler: SwitchSuccessHandler) : (RemoteResponse<Any, HTTPStatusCode>) -> Unit by LastKnownLocationHandler()
