/*
 * Contract for sending a named event with optional parameters and reporting the outcome through a
 * callback.
 */
package com.renrenex.taxi.common.networking.socket.interfaces

interface NetworkDispatcher {
    fun dispatch(event: String, params: Array<Any>?, completionHandler: ((RemoteResponse<Any, SocketClientError>) -> Unit))
}
