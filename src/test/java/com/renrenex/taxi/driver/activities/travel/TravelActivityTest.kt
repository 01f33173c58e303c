/*
 * Robolectric tests of TravelActivity, the driver's trip screen, run against the test Backend as a
 * stored driver session with fine location granted. openTrip accepts a seed request through the
 * app's AcceptOrder call, stores it in TravelRepository and opens the screen once the cost is
 * shown. The button, location, finish, cancel, ETA, chat and rider-cancel tests all start from
 * there. tap clicks a button and waits for the screen's own trip status. fix feeds simulated GPS
 * fixes through the shadow LocationManager. currentTrip asks the server for the current trip.
 * Every controller built by open is kept in screens and torn down after the test.
 */
package com.renrenex.taxi.driver.activities.travel

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import com.renrenex.taxi.Backend
import com.renrenex.taxi.common.Config
import com.renrenex.taxi.common.activities.chat.ChatActivity
import com.renrenex.taxi.common.components.BaseActivity
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.CurrentRequestResult
import com.renrenex.taxi.common.networking.socket.GetCurrentRequestInfo
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.TravelRepository
import com.renrenex.taxi.driver.R
import com.renrenex.taxi.driver.networking.socket.AcceptOrder
import com.renrenex.taxi.driver.networking.socket.GetStats
import com.renrenex.taxi.driver.networking.socket.QueryType
import com.renrenex.taxi.driver.networking.socket.StatisticsResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.NumberFormat
import java.util.Currency

@RunWith(RobolectricTestRunner::class)
class TravelActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        Backend.start()
        // The socket calls made by the tests and by the screen use this driver session.
        BaseActivity.Preferences(app).token = Backend.connectDriver()
        // The screen needs this permission to receive the fixes simulated by fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    private val screens = mutableListOf<ActivityController<TravelActivity>>()

    /**
     * The controller is recorded before setup(), so closeScreens also reaches it.
     */
    private fun open() = Robolectric.buildActivity(TravelActivity::class.java).also { screens += it }.setup().get()

    /** Accepts [requestId] through the app's AcceptOrder, holds the trip as the main screen does, and opens the travel screen once the trip has loaded. */
    private fun openTrip(requestId: Long = 101): TravelActivity {
        var accepted: Request? = null
        // The cast fails the test if the backend refuses the accept.
        AcceptOrder(requestId).execute<Request> { accepted = (it as RemoteResponse.Success).body }
        Backend.waitFor { accepted != null }
        // The trip is stored before open() so the new screen has a trip to load.
        TravelRepository.set(app, TravelRepository.AppType.DRIVER, accepted!!)
        val activity = open()
        // A non-empty cost shows that the trip has been loaded into the screen.
        Backend.waitFor { activity.binding.costText.text.isNotEmpty() }
        return activity
    }

    private fun TravelActivity.tap(button: View, status: Request.Status) {
        button.performClick()
        // Waits on the screen's local status; the server's status is checked separately through
        // currentTrip.
        Backend.waitFor { travel?.status == status }
    }

    private fun TravelActivity.fix(latitude: Double, longitude: Double, time: Long) =
        shadowOf(getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = time
            // The fix time is in milliseconds and the elapsed realtime in nanoseconds, so the two
            // clocks agree: for example, 20_000 ms gives 20_000_000_000 ns.
            it.elapsedRealtimeNanos = time * 1_000_000
        })

    private fun currentTrip(): CurrentRequestResult? {
        var reply: RemoteResponse<CurrentRequestResult?, *>? = null
        GetCurrentRequestInfo().execute<CurrentRequestResult> { reply = it }
        Backend.waitFor { reply != null }
        // Returns null both on an error reply and when the server reports no current trip; the
        // later tests rely on that null once a trip has ended.
        return (reply as? RemoteResponse.Success)?.body
    }

    private val View.shown get() = visibility == View.VISIBLE

    @Test
    fun tripPageShowsTheCostAndTheButtonsOfAnAcceptedTrip() {
        val activity = openTrip()
        val format = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance("USD") }
        // 18.5 less 3.7 is 14.8, formatted as USD in the default locale's currency style.
        assertEquals(format.format(18.5 - 3.7), activity.binding.costText.text.toString())
        with(activity.binding) {
            // An accepted trip shows only Arrived and Cancel.
            assertEquals(listOf(true, false, false, true), listOf(buttonArrived.shown, buttonStart.shown, buttonFinish.shown, buttonCancel.shown))
        }
    }

    @Test
    fun arrivedThenStartMoveTheTripAndItsButtons() {
        val activity = openTrip()
        activity.tap(activity.binding.buttonArrived, Request.Status.Arrived)
        assertEquals(listOf(false, true, true), with(activity.binding) { listOf(buttonArrived.shown, buttonStart.shown, buttonCancel.shown) })
        activity.tap(activity.binding.buttonStart, Request.Status.Started)
        assertEquals(listOf(false, true, false), with(activity.binding) { listOf(buttonStart.shown, buttonFinish.shown, buttonCancel.shown) })
        // Confirms that the server also holds the Started status, not only the screen.
        assertEquals(Request.Status.Started, currentTrip()!!.request.status)
    }

    @Test
    fun locationFixesDuringTheTripReachTheServerAndFinishPaidClosesTheScreenWithTheirDistance() {
        val activity = openTrip()
        activity.tap(activity.binding.buttonArrived, Request.Status.Arrived)
        activity.tap(activity.binding.buttonStart, Request.Status.Started)
        // The two fixes are 19 s apart and about 0.016° of latitude apart, roughly 1.8 km.
        activity.fix(51.5034, -0.1276, 1_000)
        activity.fix(51.5194, -0.1269, 20_000)
        // Waits until the server stores the second fix as the driver's location.
        Backend.waitFor { currentTrip()!!.driverLocation?.latitude == 51.5194 }
        // The expected distance is computed from the same two fixes; toInt truncates it, as it
        // does the reported distance.
        val meters = FloatArray(1).also { Location.distanceBetween(51.5034, -0.1276, 51.5194, -0.1269, it) }[0]

        activity.binding.buttonFinish.performClick()
        Backend.waitFor { activity.isFinishing }
        var stats: StatisticsResult? = null
        GetStats(QueryType.Daily).execute<StatisticsResult> { stats = (it as RemoteResponse.Success).body }
        Backend.waitFor { stats != null }
        // Today's distance: the seed's trip of today (3100 m) and this one.
        assertEquals(3100 + meters.toInt(), stats!!.dataset.last().distance.toInt())
    }

    @Test
    fun finishUnpaidWaitsForPaymentThenPaidInCashEndsTheTrip() {
        // Request 102 goes to WaitingForPostPay on Finish, while 101 finishes paid.
        val activity = openTrip(102)
        activity.tap(activity.binding.buttonArrived, Request.Status.Arrived)
        activity.tap(activity.binding.buttonStart, Request.Status.Started)
        activity.binding.buttonFinish.performClick()
        Backend.waitFor { activity.travel?.status == Request.Status.WaitingForPostPay }
        // The cash button is looked up by id on the activity, since it belongs to the post-pay
        // view.
        activity.findViewById<View>(R.id.button_paid_in_cash).performClick()
        Backend.waitFor { activity.isFinishing }
        // After the cash payment the server has no current trip for this driver.
        assertEquals(null, currentTrip())
    }

    @Test
    fun cancelEndsTheTripAndNamesTheRiderToNotify() {
        val activity = openTrip()
        // RiderId is cleared first, so the "1" checked afterwards can only come from the cancel.
        Config.RiderId = ""
        activity.binding.buttonCancel.performClick()
        Backend.waitFor { activity.isFinishing }
        assertEquals("1", Config.RiderId)
        assertEquals(Request.Status.DriverCanceled, activity.travel!!.status)
    }

    @Test
    fun etaCountsDownToThePickup() {
        val activity = openTrip()
        val eta = activity.binding.etaText
        // Waits until the ETA reads as mm:ss before it takes the first value.
        Backend.waitFor { eta.text.matches(Regex("\\d\\d:\\d\\d")) }
        val first = eta.text.toString()
        Backend.waitFor { eta.text.toString() != first }
        // Converts "mm:ss" to seconds: "02:05" gives 125.
        val seconds = { s: String -> s.substring(0, 2).toInt() * 60 + s.substring(3).toInt() }
        assertTrue(seconds(eta.text.toString()) < seconds(first))
        // A pickup time already past reads "soon".
        activity.travel = activity.travel!!.apply { etaPickup = System.currentTimeMillis() - 1000 }
        Backend.waitFor { eta.text.toString() == activity.getString(R.string.eta_soon) }
    }

    @Test
    fun aRiderMessagePopsUpAndItsViewButtonOpensTheChat() {
        val activity = openTrip()
        // A rider session sends a chat message to this trip.
        Backend.connectRider().emit("SendMessage", "hello")
        Backend.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("hello", dialog.findViewById<TextView>(com.renrenex.taxi.common.R.id.message).text.toString())
        // The dialog's OK button is the view action that opens the chat.
        dialog.findViewById<View>(com.renrenex.taxi.common.R.id.btn_ok).performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat is told which app opened it.
        assertEquals("driver", chat.getStringExtra("app"))
    }

    @Test
    fun afterTheRiderCancelsAnActionIsRefusedWithAnAlertAndTheReopenedScreenCloses() {
        val activity = openTrip()
        Backend.connectRider().emit("Cancel")
        // Waits until the server no longer reports the trip, so the next driver action is refused.
        Backend.waitFor { currentTrip() == null }
        activity.binding.buttonArrived.performClick()
        Backend.waitFor { Backend.alertText == activity.getString(ErrorStatus.UnknownError.localizedDescription) }
        // The refused action leaves the screen's trip at its earlier status.
        assertEquals(Request.Status.DriverAccepted, activity.travel!!.status)
        // GetCurrentRequestInfo is refused now: the trip page closes.
        val reopened = open()
        Backend.waitFor { reopened.isFinishing }
    }
}
