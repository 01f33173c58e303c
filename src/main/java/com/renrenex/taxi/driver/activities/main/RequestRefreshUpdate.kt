/*
 * Applies a refreshed list to the main screen by switching the connection toggle on and rebuilding
 * the pager of request cards from that list.
 */
package com.renrenex.taxi.driver.activities.main

import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.driver.activities.main.adapters.RequestsFragmentPagerAdapter

internal class RequestRefreshUpdate(private val activity: MainActivity, private val item: ArrayList<*>) {
    fun run() {
        when (val response: RemoteResponse<ArrayList<*>, Any> =
            RemoteResponse.createSuccess(item)) {
            is RemoteResponse.Success -> {
                activity.binding.switchConnection.isChecked = true

                // A new adapter is built on each run instead of updating the old one. It is stored
                // on the activity before being attached, so the activity field and the pager refer
                // to the same instance.
                val adapter = RequestsFragmentPagerAdapter(
                    activity.supportFragmentManager,
                    response.body as ArrayList<*>
                )
                activity.requestCardsAdapter = adapter
                with(activity.binding.requestsViewPager) {
                    this.adapter = activity.requestCardsAdapter
                    // Keeps up to three pages on each side of the visible card alive.
                    offscreenPageLimit = 3
                }
            }
            is RemoteResponse.Error -> {
                activity.binding.switchConnection.isChecked = false
            }
        }
    }
}
