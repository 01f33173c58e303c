/*
 * Runs the driver's trip screen. The Arrived, Start, Finish and Cancel buttons each show the
 * loading dialog and send a socket event whose reply goes to a handler object, which can update
 * travel and call refreshPage. refreshPage reads travel's status to pick the visible buttons,
 * switch to the payment layout, or close the screen. GPS fixes update CommonUtils.currentLocation
 * and post an HTTP location update; while the trip is Started, they also grow distance and log,
 * which the Finish request carries. onResume starts the ETA timer and chat handler, and onPause
 * cancels the timer.
 */
package com.renrenex.taxi.driver.activities.travel

import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import com.android.volley.Request.Method
import com.google.android.gms.maps.model.LatLng
import com.renrenex.taxi.common.Config
import com.renrenex.taxi.common.activities.chat.ChatActivity
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.http.interfaces.HTTPNetworkDispatcher
import com.renrenex.taxi.common.networking.socket.Cancel
import com.renrenex.taxi.common.networking.socket.GetCurrentRequestInfo
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.common.utils.CommonUtils
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.driver.databinding.ActivityTravelBinding
import com.renrenex.taxi.driver.databinding.ActivityWaitingForPaymentBinding
import com.renrenex.taxi.driver.networking.http.LocationUpdate
import com.renrenex.taxi.driver.networking.socket.Finish
import com.renrenex.taxi.driver.networking.socket.FinishResult
import com.renrenex.taxi.driver.networking.socket.PaidInCash
import com.renrenex.taxi.driver.networking.socket.Start
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.driver.ui.DriverBaseActivity
import org.json.JSONObject
import java.util.Timer

class TravelActivity : DriverBaseActivity(), LocationListener {
    lateinit var binding: ActivityTravelBinding
    /**
     * Created in onResume and cancelled in onPause; a cancelled Timer cannot be reused, so each
     * resume builds a new one.
     */
    private var etaTimer: Timer? = null
    /**
     * Previous Started fix; stays null until the first fix taken while the trip is Started.
     */
    private var lastLocation: Location? = null
    /**
     * Sum of distanceTo between successive Started fixes, in metres; fixes 40.4 m then 25.5 m
     * apart give 65.9, sent as 65 by toInt().
     */
    private var distance = 0f
    /**
     * Route trail built as "lat,lng;" for each Started fix and sent as text with Finish.
     */
    private val log = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTravelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.buttonArrived.setOnClickListener(ArrivedClickListener(this))
        binding.buttonStart.setOnClickListener {
            LoadingDialog.display(this)
            val request = Start()
            SocketNetworkDispatcher.instance.dispatch(request.event, request.params, StartTravelResponseHandler(this))
        }
        binding.buttonFinish.setOnClickListener {
            LoadingDialog.display(this)
            // Sends the accumulated totals; nothing in this class resets distance or log
            // afterward.
            val request = Finish(null, distance.toInt(), log.toString())
            SocketNetworkDispatcher.instance.dispatch(request.event, request.params, TravelActivityCallFinishCallback(this))
        }
        binding.buttonCancel.setOnClickListener {
            LoadingDialog.display(this)
            Config.RiderId = travel?.rider?.id ?: ""
            val request = Cancel()
            SocketNetworkDispatcher.instance.dispatch(request.event, request.params, TravelCancelResponseHandler(this))
        }
        binding.buttonChat.setOnClickListener {
            startActivity(Intent(this, ChatActivity::class.java).putExtra("app", "driver"))
        }
        // Asks for the current trip on creation so the buttons match its status once
        // RequestRefreshCallback handles the reply.
        SocketNetworkDispatcher.instance.dispatch(GetCurrentRequestInfo().event, null, RequestRefreshCallback(this))
        // Asks for GPS fixes at most every 5000 ms and only after 10 m of movement.
        try {
            (getSystemService(LOCATION_SERVICE) as LocationManager)
                .requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10f, this)
        } catch (e: SecurityException) {
            // Without the permission the trip goes on without location fixes.
        }
    }

    override fun onResume() {
        super.onResume()
        SocketNetworkDispatcher.instance.setOnNewMessage(ChatMessageHandler(this))
        // Runs EtaTimerTask at once, then every 1000 ms until onPause.
        etaTimer = Timer().apply { schedule(EtaTimerTask(this@TravelActivity), 0, 1000) }
    }

    override fun onPause() {
        etaTimer?.cancel()
        super.onPause()
    }

    override fun onDestroy() {
        (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(this)
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location) {
        CommonUtils.currentLocation = LatLng(location.latitude, location.longitude)
        // Only Started trips add distance; the first Started fix just sets lastLocation, so it
        // adds nothing.
        if (travel?.status == Request.Status.Started) {
            lastLocation?.let { distance += it.distanceTo(location) }
            lastLocation = location
            log.append(location.latitude).append(',').append(location.longitude).append(';')
        }
        // Sent on every fix, whatever the status; token!! throws if preferences holds no token.
        val request = LocationUpdate(preferences.token!!, CommonUtils.currentLocation!!, true)
        HTTPNetworkDispatcher.instance.dispatch(request.path, request.params, TravelActivityLocationChangedHandler())
    }

    /** Shows what the trip's status allows; a trip that has ended closes the screen. */
    fun refreshPage() {
        val status = travel?.status
        when (status) {
            // Statuses that end the trip close the screen.
            Request.Status.Finished, Request.Status.WaitingForReview, Request.Status.DriverCanceled, Request.Status.RiderCanceled -> finish()
            Request.Status.WaitingForPostPay -> {
                // Replaces the whole content view, so binding's buttons are no longer shown.
                val waiting = ActivityWaitingForPaymentBinding.inflate(layoutInflater)
                setContentView(waiting.root)
                waiting.buttonPaidInCash.setOnClickListener {
                    LoadingDialog.display(this)
                    // Applies the returned travel and re-runs refreshPage, which closes the screen
                    // once the status has ended.
                    PaidInCash().execute<Request> {
                        LoadingDialog.hide()
                        when (it) {
                            is RemoteResponse.Success -> {
                                travel = it.body
                                refreshPage()
                            }
                            is RemoteResponse.Error -> it.error.showAlert(this)
                        }
                    }
                }
            }
            else -> {
                // Each status shows one step button: DriverAccepted shows Arrived, Arrived shows
                // Start, Started shows Finish.
                binding.buttonArrived.visibility = if (status == Request.Status.DriverAccepted) View.VISIBLE else View.GONE
                binding.buttonStart.visibility = if (status == Request.Status.Arrived) View.VISIBLE else View.GONE
                binding.buttonFinish.visibility = if (status == Request.Status.Started) View.VISIBLE else View.GONE
                // Cancel is hidden only while the trip is Started.
                binding.buttonCancel.visibility = if (status == Request.Status.Started) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Wraps the result as a success and runs FinishRunnable directly on the calling thread.
     */
    fun setFinish(result: FinishResult) = FinishRunnable(RemoteResponse.createSuccess(result), this).run()

    // Sends an FCM push notification to the topic of the rider
    fun sendNotification(title: String, body: String, riderId: String) {
        val notification = JSONObject().put("title", title).put("body", body)
        // Targets the topic named by riderId and carries the title and body as the notification.
        val json = JSONObject().put("to", "/topics/$riderId").put("notification", notification)
        requestQueue.add(
            NotificationJsonRequest(json, Method.POST, "https://fcm.googleapis.com/fcm/send", json, NotificationSuccessListener, NotificationErrorListener)
        )
    }
}

/**
 * Only assigns travel; ArrivedResponseHandler calls refreshPage right after it to update the
 * screen.
 */
fun TravelActivity.setTravel(request: Request) {
    travel = request
}
