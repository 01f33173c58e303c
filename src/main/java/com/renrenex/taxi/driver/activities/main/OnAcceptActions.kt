/*
 * Each outcome of OnAcceptResponseHandler maps to an action object, built over the handler's
 * activity and run at once.
 */
package com.renrenex.taxi.driver.activities.main

import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse

// The outcomes of an accept, each handed to its action.
internal fun OnAcceptResponseHandler.onAcceptRequestBody(response: RemoteResponse<*, *>) = AcceptSuccessAction(activity, response).run()

/**
 * A null error or request throws here and never reaches its action.
 */
internal fun OnAcceptResponseHandler.onAcceptRemoteError(error: RemoteError?) = AcceptErrorAction(activity, error!!).run()

internal fun OnAcceptResponseHandler.onAcceptParsedRequest(request: Any?) = AcceptItemAction(activity, request!!).run()

internal fun OnAcceptResponseHandler.onAcceptDecodeFailure() = AcceptFailedEncodingAction(activity).run()

internal fun OnAcceptResponseHandler.onAcceptUnknownBody() = AcceptUnknownBodyAction(activity).run()
