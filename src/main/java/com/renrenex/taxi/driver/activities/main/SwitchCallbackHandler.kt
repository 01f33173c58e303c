/*
 * Handles the reply to an HTTP request and ends by asking the object four `outer` levels up to
 * refresh. An `EmptyClass` body leads straight to that refresh. Any other success body is first
 * normalised to JSON text and decoded with Moshi into `EmptyClass`. A decode failure is logged,
 * and the refresh is then posted to the main thread through `GlobalScope`. An error reply also
 * leads to the refresh.
 */
package com.renrenex.taxi.driver.activities.main

import android.util.Log
import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.Adapters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implementing `Function1` lets an instance be passed anywhere a `(RemoteResponse) -> Unit`
 * callback is expected. `outer` is the enclosing `LocationReplyScope`, and its `outer` chain
 * reaches the owner of `requestRefresh`.
 */
class SwitchCallbackHandler(private val outer: LocationReplyScope) :
    Function1<RemoteResponse<Any, HTTPStatusCode>, Unit> {
    override fun invoke(response: RemoteResponse<Any, HTTPStatusCode>) {
        when (response) {
            is RemoteResponse.Success -> {
                when (response.body) {
                    is EmptyClass -> {
                        RemoteResponse.createSuccess(
                            response.body as EmptyClass
                        )

                        outer.outer.outer.outer.requestRefresh()

                    }
                    else -> {
                        // Example: a body of `OK` becomes `{}`, which decodes to an `EmptyClass`.
                        // A body that is not a JSON object, such as a plain error sentence, makes
                        // the `JSONObject` constructor throw, and control moves to the catch
                        // block.
                        try {
                            // A plain "OK" body is decoded as an empty object
                            val result = if (response.body.toString() == "OK") {
                                "{}"
                            } else {
                                JSONObject(response.body.toString()).toString()
                            }
                            RemoteResponse.createSuccess(
                                Adapters.moshi.adapter(EmptyClass::class.java).fromJson(
                                    result
                                )!!
                            )

                            outer.outer.outer.outer.requestRefresh()

                        } catch (e: Exception) {
                            Log.e("Failed to decode", e.message!!)
                            // Only this path switches to `Dispatchers.Main`. The other branches
                            // call `requestRefresh` on whatever thread delivered the response.
                            GlobalScope.launch(Dispatchers.Main) {
                                RemoteResponse.createError(
                                    HTTPStatusCode.FailedToDecode
                                )

                                outer.outer.outer.outer.requestRefresh()

                            }
                        }
                    }
                }
            }
            is RemoteResponse.Error -> {
                RemoteResponse.createError(
                    response.error
                )

                outer.outer.outer.outer.requestRefresh()

            }

        }

    }
}
