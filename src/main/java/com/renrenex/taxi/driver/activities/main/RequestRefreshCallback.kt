/*
 * Handles the socket reply to a request refresh. A JSONArray success body is decoded with Moshi
 * into a list of Request and passed to loadRequestCards. A decode failure, a non-array body or a
 * remote error each becomes a RemoteResponse error result. That result is matched in a when that
 * either fills the pager and checks the switch, or unchecks the connection switch.
 */
package com.renrenex.taxi.driver.activities.main

import android.util.Log

import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.driver.activities.main.adapters.RequestsFragmentPagerAdapter

import com.squareup.moshi.Types

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray

/**
 * Implements Function1 so an instance can be passed wherever a callback from RemoteResponse to
 * Unit is expected; it holds the activity to reach its binding, fragment manager and card adapter.
 */
class RequestRefreshCallback(private val activity: MainActivity) : Function1<RemoteResponse<Any, SocketClientError>, Unit> {

    override fun invoke(it: RemoteResponse<Any, SocketClientError>) {
        if (it is RemoteResponse.Success) {
            if (it.body is JSONArray) {
                try {
                    // Moshi needs a parameterized type to decode a generic list, since List::class
                    // alone loses the Request element type at run time.
                    val listType = Types.newParameterizedType(List::class.java, Request::class.java)
                    val adapter = Adapters.moshi.adapter<ArrayList<Request>>(listType)

                    val result = adapter.fromJson(it.body.toString())
                    // Android views may only be touched on the main thread, so the decoded list is
                    // loaded through the Main dispatcher rather than on the thread that called
                    // invoke.
                    GlobalScope.launch(Dispatchers.Main) {
                        activity.loadRequestCards(result)
                    }
                } catch (e: Exception) {
                    // Any exception thrown while decoding, such as malformed JSON text, is logged
                    // and then reported as a FailedEncoding error.
                    Log.e("Failed to decode array", e.message!!)
                    GlobalScope.launch(Dispatchers.Main) {
                        val result =
                            RemoteResponse.createError(
                                RemoteError(ErrorStatus.FailedEncoding)
                            )
                        when (result) {
                            is RemoteResponse.Success -> {
                                activity.binding.switchConnection.isChecked = true
                                activity.requestCardsAdapter =
                                    RequestsFragmentPagerAdapter(activity.supportFragmentManager, result.body as ArrayList<Request>)

                                activity.binding.requestsViewPager.adapter = activity.requestCardsAdapter
                                // ViewPager keeps this many pages alive on each side of the
                                // current one, so three neighbouring request cards stay built.
                                activity.binding.requestsViewPager.offscreenPageLimit = 3
                            }
                            is RemoteResponse.Error -> activity.binding.switchConnection.isChecked =
                                false
                        }
                    }
                    return
                }

            } else {
                // A success body that is not a JSONArray cannot hold a request list, so it gets
                // the same FailedEncoding handling as a decode exception.
                GlobalScope.launch(Dispatchers.Main) {
                    val result =
                        RemoteResponse.createError(
                            RemoteError(ErrorStatus.FailedEncoding)
                        )
                    when (result) {
                        is RemoteResponse.Success -> {
                            activity.binding.switchConnection.isChecked = true
                            activity.requestCardsAdapter =
                                RequestsFragmentPagerAdapter(activity.supportFragmentManager, result.body as ArrayList<Request>)

                            activity.binding.requestsViewPager.adapter = activity.requestCardsAdapter
                            activity.binding.requestsViewPager.offscreenPageLimit = 3
                        }
                        is RemoteResponse.Error -> activity.binding.switchConnection.isChecked =
                            false
                    }
                }
            }
        } else if (it is RemoteResponse.Error) {
            // A remote error is reported as a Networking error; unlike the branches above, it is
            // not posted to the Main dispatcher and runs on the thread that called invoke.
            val result =
                RemoteResponse.createError(
                    RemoteError(ErrorStatus.Networking)
                )
            when (result) {
                is RemoteResponse.Success -> {
                    activity.binding.switchConnection.isChecked = true
                    activity.requestCardsAdapter =
                        RequestsFragmentPagerAdapter(activity.supportFragmentManager, result.body as ArrayList<Request>)

                    activity.binding.requestsViewPager.adapter = activity.requestCardsAdapter
                    activity.binding.requestsViewPager.offscreenPageLimit = 3
                }
                is RemoteResponse.Error -> activity.binding.switchConnection.isChecked =
                    false
            }
        }
    }
}
