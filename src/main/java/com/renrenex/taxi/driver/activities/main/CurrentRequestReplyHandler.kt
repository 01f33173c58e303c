/*
 * Turns a socket reply to a current-request query into a typed result and, on the main thread,
 * opens the travel screen when a request is active. A success body may already be a
 * CurrentRequestResult, or it may be a JSONObject that the shared Moshi adapters decode. That
 * JSONObject becomes a RemoteError when it has both "message" and "status" keys, and a
 * CurrentRequestResult otherwise. Each branch of a success reply ends in handleResult, which acts
 * only on success results.
 */
package com.renrenex.taxi.driver.activities.main

import android.content.Intent
import android.util.Log
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.CurrentRequestResult
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.driver.activities.travel.TravelActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The activity is invoked directly as a callback with the raw reply, and it holds the activity
 * used to store the request and launch navigation.
 */
internal class CurrentRequestReplyHandler(private val activity: MainActivity) : (RemoteResponse<Any, SocketClientError>) -> Unit {
    override fun invoke(it: RemoteResponse<Any, SocketClientError>) {
        if (it is RemoteResponse.Success) {
            if (it.body is CurrentRequestResult) {
                // Dispatched to Dispatchers.Main so that handleResult runs on the main thread,
                // whatever thread invoke was called on.
                GlobalScope.launch(Dispatchers.Main) {
                    handleResult(
                        RemoteResponse.createSuccess(it.body as CurrentRequestResult)
                    )
                }
            } else if (it.body is JSONObject) {
                try {
                    // The body is re-parsed from its string form, which gives a separate
                    // JSONObject to check keys on and to serialise for Moshi.
                    val json = JSONObject(it.body.toString())
                    // Having both keys marks a server error. Any other object, including one with
                    // only "message", is decoded as a current-request result.
                    if (json.has("message") && json.has("status")) {
                        val error = com.renrenex.taxi.common.utils.Adapters.moshi.adapter(
                            RemoteError::class.java
                        ).fromJson(
                            json.toString()
                        )

                        GlobalScope.launch(Dispatchers.Main) {
                            handleResult(
                                RemoteResponse.createError(error!!)
                            )
                        }
                    } else {
                        // A decoding failure thrown here is caught below and reported as a
                        // networking error.
                        val result = com.renrenex.taxi.common.utils.Adapters.moshi.adapter(
                            CurrentRequestResult::class.java
                        ).fromJson(
                            json.toString()
                        )
                        GlobalScope.launch(Dispatchers.Main) {
                            handleResult(
                                RemoteResponse.createSuccess(result!!)
                            )
                        }
                    }
                } catch (ex: Exception) {
                    Log.e("Failed to decode object", ex.message!!)
                    // Any exception from parsing or decoding becomes a generic networking error.
                    GlobalScope.launch(Dispatchers.Main) {
                        handleResult(
                            RemoteResponse.createError(RemoteError(ErrorStatus.Networking))
                        )
                    }
                }
            } else {
                // A success body of any other type is also reported as a networking error.
                GlobalScope.launch(Dispatchers.Main) {
                    handleResult(
                        RemoteResponse.createError(RemoteError(ErrorStatus.Networking))
                    )
                }
            }
        } else if (it is RemoteResponse.Error) {
            val remoteResponse: RemoteResponse<CurrentRequestResult, RemoteError> =
                RemoteResponse.createError(RemoteError(ErrorStatus.Networking))
            when (remoteResponse) {
                is RemoteResponse.Success -> {
                    if (remoteResponse.body.request.status != Request.Status.WaitingForReview) {
                        val intent = Intent(activity, TravelActivity::class.java)
                        activity.setTravel(remoteResponse.body.request)
                        activity.startActivityForResult(intent, 14)
                    }
                }
                is RemoteResponse.Error -> {
                }
            }
        }
    }

    // Opens the travel screen for a current request that is not waiting for review
    private fun handleResult(remoteResponse: RemoteResponse<CurrentRequestResult, RemoteError>) {
        when (remoteResponse) {
            is RemoteResponse.Success -> {
                // setTravel runs before startActivityForResult, so the activity already holds the
                // request when the travel screen is launched.
                if (remoteResponse.body.request.status != Request.Status.WaitingForReview) {
                    val intent = Intent(activity, TravelActivity::class.java)
                    activity.setTravel(remoteResponse.body.request)
                    // The result of TravelActivity comes back to this activity's onActivityResult
                    // with request code 14.
                    activity.startActivityForResult(intent, 14)
                }
            }
            is RemoteResponse.Error -> {
            }
        }
    }
}
