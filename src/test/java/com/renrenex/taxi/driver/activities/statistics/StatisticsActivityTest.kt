/*
 * Robolectric tests of StatisticsActivity, each run against a freshly started Backend. Each test
 * stores a driver session token in the preferences, builds the screen and waits until the date tab
 * is enabled, which marks the end of loading. Driver 1's seed data fills the daily chart and
 * cards. Driver 2 has no trips and sees the empty state. Two payout requests in a row get a
 * confirmation and then an error banner.
 */
package com.renrenex.taxi.driver.activities.statistics

import android.view.View
import com.renrenex.taxi.Backend
import com.renrenex.taxi.common.components.BaseActivity
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.utils.DistanceFormatter
import com.renrenex.taxi.driver.R
import com.tapadoo.alerter.Alerter
import com.tylersuehr.esr.EmptyStateRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatisticsActivityTest {
    @Before
    fun startBackend() = Backend.start()

    private fun open(signInToken: String): StatisticsActivity {
        // The token is written through a new Preferences on the application before the activity is
        // built, so the screen's first request already runs as this driver.
        BaseActivity.Preferences(RuntimeEnvironment.getApplication()).token = Backend.connectDriver(signInToken)
        val activity = Robolectric.buildActivity(StatisticsActivity::class.java).setup().get()
        // The date tab is used as the sign that the statistics have arrived.
        Backend.waitFor { activity.binding.tabDate.isEnabled }
        return activity
    }

    @Test
    fun dailyStatsShowTheChartAndTodaysCards() {
        val activity = open("driver-1-signin")
        // Today's seed trip: cost 16.00 less the provider's share 3.20, over 3.1 km.
        assertEquals(View.VISIBLE, activity.binding.chartCard.visibility)
        assertEquals(View.GONE, activity.binding.emptyState.visibility)
        assertEquals("$12.80", activity.binding.incomeText.text.toString())
        assertEquals("1", activity.binding.serviceText.text.toString())
        // The expected text goes through DistanceFormatter, so the check follows its formatting of
        // 3100 m rather than fixed text.
        assertEquals(DistanceFormatter.format(3100), activity.binding.distanceText.text.toString())
    }

    @Test
    fun aDriverWithoutTripsSeesTheEmptyState() {
        val activity = open("driver-2-signin")
        assertEquals(EmptyStateRecyclerView.STATE_EMPTY, activity.binding.emptyState.state)
        assertEquals(View.GONE, activity.binding.chartCard.visibility)
    }

    @Test
    fun payoutShowsSentThenAZeroBalanceError() {
        val activity = open("driver-1-signin")
        // The first request succeeds; the second is refused because the balance is zero after the
        // first payout.
        activity.binding.buttonPaymentRequest.performClick()
        Backend.waitFor { Backend.alertText == activity.getString(R.string.message_payment_request_sent) }
        activity.binding.buttonPaymentRequest.performClick()
        Backend.waitFor { Backend.alertText == activity.getString(ErrorStatus.UnknownError.localizedDescription) }
        // Alerter.lastTitleView keeps the last banner's title even after the banner goes away, so
        // this check does not depend on timing.
        assertEquals(activity.getString(R.string.error), Alerter.lastTitleView!!.text.toString())
    }
}
