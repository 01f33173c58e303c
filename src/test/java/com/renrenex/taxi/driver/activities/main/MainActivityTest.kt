package com.renrenex.taxi.driver.activities.main

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.renrenex.taxi.Backend
import com.renrenex.taxi.common.activities.chargeAccount.ChargeAccountActivity
import com.renrenex.taxi.common.activities.contactUs.ContactUsActivity
import com.renrenex.taxi.common.activities.transactions.TransactionsActivity
import com.renrenex.taxi.common.components.BaseActivity
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.common.utils.CommonUtils
import com.renrenex.taxi.driver.R
import com.renrenex.taxi.driver.activities.statistics.StatisticsActivity
import com.renrenex.taxi.driver.activities.travel.TravelActivity
import com.renrenex.taxi.driver.networking.socket.AcceptOrder
import com.renrenex.taxi.driver.networking.socket.Arrived
import com.renrenex.taxi.driver.networking.socket.Finish
import com.renrenex.taxi.driver.networking.socket.Start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun connect() {
        Backend.start()
        BaseActivity.Preferences(app).token = Backend.connectDriver()
        CommonUtils.currentLocation = LatLng(51.5072, -0.1276)
    }

    private fun launch(permitted: Boolean = true): MainActivity {
        // Granting fine location first keeps the explanation dialog from appearing; launch(false)
        // is used to test that dialog.
        if (permitted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Backend.waitFor { activity.mMap != null }
        return activity
    }

    private fun goOnline(activity: MainActivity) {
        activity.binding.switchConnection.performClick()
        Backend.waitFor { activity.requestCardsAdapter != null }
        // Runs 100 ms of delayed main-looper work, so the cards are in place before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Callers pass the completion handler only to wait for it; the reply itself is dropped.
     */
    private fun await(call: ((Any) -> Unit) -> Unit) {
        var done = false
        call { done = true }
        Backend.waitFor { done }
    }

    @Test
    fun goingOnlineShowsTheWaitingRequestsAsCards() {
        val activity = launch()
        goOnline(activity)
        assertTrue(activity.binding.switchConnection.isChecked)
        // The seed holds three waiting requests, and the first card shows the details of request
        // 101.
        assertEquals(3, activity.requestCardsAdapter!!.count)
        val card = activity.binding.requestsViewPager
        assertEquals("10 Downing St, London", card.findViewById<TextView>(R.id.text_from).text)
        assertEquals("British Museum, London", card.findViewById<TextView>(R.id.text_to).text)
        assertEquals("1", card.findViewById<TextView>(R.id.textView6).text)
        assertEquals("Economy", card.findViewById<TextView>(R.id.textView10).text)
        assertEquals("$14.80", card.findViewById<TextView>(R.id.text_cost).text)
    }

    @Test
    fun goingOnlineBeforeAnyLocationFixStillShowsTheCards() {
        // With no location fix yet, going online must still list all three requests.
        CommonUtils.currentLocation = null
        val activity = launch()
        goOnline(activity)
        assertEquals(3, activity.requestCardsAdapter!!.count)
    }

    @Test
    fun aFailedSwitchFlipsBack() {
        val activity = launch()
        // With the connection refused, the switch call fails; once the switch is enabled again it
        // must be back off.
        SocketNetworkDispatcher.instance.connect("refused") { }
        activity.binding.switchConnection.performClick()
        Backend.waitFor { activity.binding.switchConnection.isEnabled }
        assertFalse(activity.binding.switchConnection.isChecked)
    }

    @Test
    fun acceptingACardOpensTheTripAndARefusedOneAlerts() {
        val activity = launch()
        goOnline(activity)
        val accept = activity.binding.requestsViewPager.findViewById<TextView>(R.id.button_accept)
        accept.performClick()
        Backend.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TravelActivity::class.java.name, started.intent.component!!.className)
        // Accepting starts TravelActivity for a result and keeps request 101 as the current
        // travel.
        assertEquals(14, started.requestCode)
        assertEquals(101L, activity.travel!!.id)

        // The same card is refused the second time because its request is already taken, and the
        // refusal shows the generic error banner.
        accept.performClick()
        Backend.waitFor { Backend.alertText == app.getString(R.string.error_unknown) }
    }

    @Test
    fun onStartTheCurrentTripResumesUnlessItWaitsForReview() {
        // The trip is accepted before the screen opens, so launch finds a current travel and
        // reopens its trip screen.
        await { AcceptOrder(101).execute<Request>(completionHandler = it) }
        var activity = launch()
        Backend.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(14, shadowOf(activity).nextStartedActivityForResult.requestCode)

        await { Arrived().execute<Request>(completionHandler = it) }
        await { Start().execute<Request>(completionHandler = it) }
        // Arrived, Start and Finish run in that order, which leaves the trip waiting for review.
        await { Finish(null, 2400, "").execute<Any>(completionHandler = it) }
        activity = launch()
        // A second of main-looper time passes with no trip screen started, because a trip waiting
        // for review is not resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun withoutPermissionTheExplanationLeadsToTheSystemRequest() {
        val activity = launch(permitted = false)
        // Without the permission, the screen first shows its own explanation dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.message_gps_title), dialog.findViewById<TextView>(R.id.title).text)
        dialog.findViewById<TextView>(R.id.btn_ok).performClick()
        // The dialog's OK button leads to the system request, made with the screen's
        // requestLocationCode.
        assertEquals(activity.requestLocationCode, shadowOf(activity).lastRequestedPermission.requestCode)
    }

    @Test
    fun aLocationFixIsSentAndTheCameraFollows() {
        val activity = launch()
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.8566; longitude = 2.3522; time = System.currentTimeMillis() }
        // Robolectric's shadow location manager delivers the fix as if it came from GPS.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        Backend.waitFor { activity.mMap!!.cameraPosition.target == LatLng(48.8566, 2.3522) }
        // The camera ends on the fix at zoom 16.
        assertEquals(16f, activity.mMap!!.cameraPosition.zoom)
    }

    @Test
    fun theMenuOpensEachScreen() {
        val activity = launch()
        // Each menu item must start its own screen; nextStartedActivity removes the intent it
        // returns, so each check sees only the latest click.
        mapOf(
            R.id.menu_statistics to StatisticsActivity::class.java,
            R.id.menu_transactions to TransactionsActivity::class.java,
            R.id.menu_wallet to ChargeAccountActivity::class.java,
            R.id.menu_contact_us to ContactUsActivity::class.java
        ).forEach { (item, screen) ->
            shadowOf(activity).clickMenuItem(item)
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
