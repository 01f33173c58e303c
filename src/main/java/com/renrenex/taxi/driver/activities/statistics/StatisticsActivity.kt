/*
 * The statistics screen has three tabs, and a tab's position picks a QueryType. Each selection
 * disables the tabs and sends GetStats over the socket. RefreshStatsCallback routes the reply to
 * one of the show functions at the end of this file. Those pass it to a display class or an
 * activity method. The payment button sends RequestPayment, and PaymentRequestResponseHandler
 * handles the reply.
 */
package com.renrenex.taxi.driver.activities.statistics

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.driver.R
import com.renrenex.taxi.driver.databinding.ActivityStatisticsBinding
import com.renrenex.taxi.driver.networking.socket.GetStats
import com.renrenex.taxi.driver.networking.socket.QueryType
import com.renrenex.taxi.driver.networking.socket.RequestPayment
import com.renrenex.taxi.driver.networking.socket.StatisticsResult
import com.renrenex.taxi.driver.ui.DriverBaseActivity
import com.tylersuehr.esr.EmptyStateRecyclerView
import com.tylersuehr.esr.ImageTextStateDisplay

/**
 * The driver's earnings by day, week or month (one tab each), and the payout request.
 */
class StatisticsActivity : DriverBaseActivity() {

    /**
     * Set in onCreate. RefreshStatsDecodeFailure and RefreshStatsUnexpectedBody change the views
     * through it.
     */
    lateinit var binding: ActivityStatisticsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_statistics)
        initializeToolbar(R.string.drawer_statistics)
        binding.emptyState.setStateDisplay(EmptyStateRecyclerView.STATE_EMPTY, ImageTextStateDisplay(this,
            R.drawable.empty_state,
            getString(R.string.empty_state_title),
            getString(R.string.empty_state_message)))
        // Tabs in QueryType order; adding the first one selects it, which loads the daily stats.
        binding.tabDate.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tab position indexes QueryType.values(), so the tab order must match the declaration
            // order of QueryType.
            override fun onTabSelected(tab: TabLayout.Tab) = refreshStats(QueryType.values()[tab.position])
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        for (title in intArrayOf(R.string.statistics_daily, R.string.statistics_weekly, R.string.statistics_monthly)) {
            binding.tabDate.addTab(binding.tabDate.newTab().setText(title))
        }
        // Sent once per click, with no state change on this screen before the reply.
        binding.buttonPaymentRequest.setOnClickListener {
            val request = RequestPayment()
            SocketNetworkDispatcher.instance.dispatch(request.event, request.params, PaymentRequestResponseHandler(this))
        }
    }

    private fun refreshStats(queryType: QueryType) {
        // Every reply path of RefreshStatsCallback enables the tabs again.
        binding.tabDate.isEnabled = false
        // Each tab change sends a new query. The tabs stay disabled until a reply path enables
        // them.
        val request = GetStats(queryType)
        SocketNetworkDispatcher.instance.dispatch(request.event, request.params, RefreshStatsCallback(this))
    }
}

// The display routines RefreshStatsCallback routes each reply to.

internal fun showStatisticsResult(activity: StatisticsActivity, response: RemoteResponse<*, *>) =
    RefreshStatsUpdate(activity, response).update()

/**
 * A null error is dropped, and no view is updated.
 */
internal fun showRemoteError(activity: StatisticsActivity, error: RemoteError?) {
    error?.let { activity.refreshStatsError(it) }
}

/**
 * A null result is dropped the same way.
 */
internal fun showDecodedStatistics(activity: StatisticsActivity, result: StatisticsResult?) {
    result?.let { activity.refreshStatsSuccess(it) }
}

/**
 * Both this path and showUnexpectedBody enable the date tab and show a FailedEncoding alert.
 */
internal fun showDecodeFailure(activity: StatisticsActivity) = RefreshStatsDecodeFailure(activity).refresh()

internal fun showUnexpectedBody(activity: StatisticsActivity) = RefreshStatsUnexpectedBody(activity).refresh()
