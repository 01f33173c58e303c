/*
 * The driver's main screen holds the map, the connection switch and the request cards, and it
 * reports the driver's position. onCreate asks the socket for the current request, and
 * CurrentRequestReplyHandler handles the reply: it calls setTravel and opens TravelActivity when
 * that request is not waiting for review. Location updates start only once fine-location
 * permission is held. Each GPS fix is stored in CommonUtils.currentLocation, which the request
 * cards read for pickup distance, and is posted as a LocationUpdate with the saved token. The map
 * view's lifecycle follows the activity's own callbacks.
 */
package com.renrenex.taxi.driver.activities.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.app.ActivityCompat
import com.android.volley.Request.Method
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.renrenex.taxi.common.activities.chargeAccount.ChargeAccountActivity
import com.renrenex.taxi.common.activities.contactUs.ContactUsActivity
import com.renrenex.taxi.common.activities.transactions.TransactionsActivity
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.http.interfaces.HTTPNetworkDispatcher
import com.renrenex.taxi.common.networking.socket.GetCurrentRequestInfo
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.common.utils.CommonUtils
import com.renrenex.taxi.driver.R
import com.renrenex.taxi.driver.activities.main.adapters.RequestsFragmentPagerAdapter
import com.renrenex.taxi.driver.activities.statistics.StatisticsActivity
import com.renrenex.taxi.driver.databinding.ActivityMainBinding
import com.renrenex.taxi.driver.networking.http.LocationUpdate
import com.renrenex.taxi.driver.networking.socket.GetAvailableRequests
import com.renrenex.taxi.driver.ui.DriverBaseActivity
import org.json.JSONObject

class MainActivity : DriverBaseActivity(), LocationListener {
    lateinit var binding: ActivityMainBinding
    /**
     * Stays null until the getMapAsync callback delivers the map.
     */
    var mMap: GoogleMap? = null
    var requestCardsAdapter: RequestsFragmentPagerAdapter? = null
    /**
     * Matched against the request code in onRequestPermissionsResult.
     */
    val requestLocationCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The MapView must get onCreate with the saved state before getMapAsync. onResume, onPause
        // and onDestroy are passed on to it below.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync { mMap = it }
        // A click, not a checked-change listener: the replies set isChecked themselves.
        binding.switchConnection.setOnClickListener {
            binding.switchConnection.isEnabled = false
            sendSwitchStatus()
        }
        // Sent on every onCreate, so the screen can switch to the travel screen (result code 14)
        // if a request is already under way.
        SocketNetworkDispatcher.instance.dispatch(GetCurrentRequestInfo().event, null, CurrentRequestReplyHandler(this))
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            startLocationUpdates()
        else
            ShowPermissionDialogListener(this).onClick(binding.root)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Updates start only for this request code with at least one granted entry. A denial leads
        // to nothing further here.
        if (requestCode == requestLocationCode && grantResults.contains(PackageManager.PERMISSION_GRANTED))
            startLocationUpdates()
    }

    @Suppress("MissingPermission")
    private fun startLocationUpdates() {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // When a last GPS fix exists, it is stored and posted once, so the server has a position
        // before the first live update arrives.
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let {
            CommonUtils.currentLocation = LatLng(it.latitude, it.longitude)
            // SplashActivity saves preferences.token before it opens this screen. A null token
            // throws here.
            val request = LocationUpdate(preferences.token!!, CommonUtils.currentLocation!!, false)
            HTTPNetworkDispatcher.instance.dispatch(request.path, request.params, LastKnownLocationHandler())
        }
        // Live updates follow, at most every 5000 ms and only after 10 metres of movement, each
        // delivered to onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10f, this)
    }

    override fun onLocationChanged(location: Location) {
        // Overwrites the shared location that the request cards measure their pickup distance
        // from.
        CommonUtils.currentLocation = LatLng(location.latitude, location.longitude)
        val request = LocationUpdate(preferences.token!!, CommonUtils.currentLocation!!, false)
        HTTPNetworkDispatcher.instance.dispatch(request.path, request.params, OnLocationChangedHandler(this))
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(this)
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each listed menu item opens one screen. Any other item goes to super and starts nothing
        // here.
        val screen: Class<*> = when (item.itemId) {
            R.id.menu_statistics -> StatisticsActivity::class.java
            R.id.menu_transactions -> TransactionsActivity::class.java
            R.id.menu_wallet -> ChargeAccountActivity::class.java
            R.id.menu_contact_us -> ContactUsActivity::class.java
            else -> return super.onOptionsItemSelected(item)
        }
        startActivity(Intent(this, screen))
        return true
    }

    fun requestRefresh() {
        SocketNetworkDispatcher.instance.dispatch(GetAvailableRequests().event, null, RequestRefreshCallback(this))
    }

    fun loadRequestCards(requests: ArrayList<Request>?) {
        // A null list is shown as an empty one.
        RequestRefreshUpdate(this, requests ?: arrayListOf<Request>()).run()
    }

    // Sends an FCM push notification to the topic of the rider
    fun sendNotification(title: String, body: String, riderId: String) {
        val notification = JSONObject().put("title", title).put("body", body)
        val json = JSONObject().put("to", "/topics/$riderId").put("notification", notification)
        // Queued on the activity's request queue. NotificationSuccessListener and
        // NotificationErrorListener receive the outcome.
        requestQueue.add(
            NotificationJsonRequest(json, Method.POST, "https://fcm.googleapis.com/fcm/send", json, NotificationSuccessListener, NotificationErrorListener)
        )
    }
}

/**
 * Called by CurrentRequestReplyHandler just before it starts TravelActivity.
 */
fun MainActivity.setTravel(request: Request) {
    travel = request
}
