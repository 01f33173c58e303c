package com.renrenex.taxi.driver.activities.main

import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse

// The steps through which the Switch* pieces reach the main screen.
class SwitchClicked(val activity: MainActivity) {
    val outer get() = activity
    val owner get() = activity
}

class SwitchClickedExecute(val switchClicked: SwitchClicked) {
    val owner get() = switchClicked
}

class SwitchExecute(val outer: SwitchClicked)

class SwitchCallback(val outer: SwitchExecute)

class SwitchExecution(val owner: SwitchClickedExecute)

class SwitchFallbackHandler(val execute: SwitchClickedExecute)

class OnCreateResponseHandler(val activity: MainActivity)

class SwitchLocationCallback(success: SwitchSuccess) : (RemoteResponse<Any, HTTPStatusCode>) -> Unit by LastKnownLocationHandler()

class SwitchSuccessCallback(handler: SwitchSuccessHandler) : (RemoteResponse<Any, HTTPStatusCode>) -> Unit by LastKnownLocationHandler()
