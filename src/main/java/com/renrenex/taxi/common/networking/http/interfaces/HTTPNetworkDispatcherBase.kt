/*
 * Declares callback-style dispatch: a path and optional parameters go in, and the outcome arrives
 * through completionHandler.
 */
package com.renrenex.taxi.common.networking.http.interfaces

import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse

interface HTTPNetworkDispatcherBase {
    fun dispatch(path: String, params: Map<String, Any>?, completionHandler: (RemoteResponse<Any, HTTPStatusCode>) -> Unit)
}
