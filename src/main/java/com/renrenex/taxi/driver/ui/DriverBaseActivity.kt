/*
 * Base for driver screens that stores the current travel in TravelRepository under the driver app
 * type and, on creation, goes to the splash screen when the socket dispatcher has no socket.
 */
package com.renrenex.taxi.driver.ui

import android.content.Intent
import android.os.Bundle

import com.renrenex.taxi.common.components.BaseActivity
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.common.utils.TravelRepository
import com.renrenex.taxi.common.utils.TravelRepository.AppType
import com.renrenex.taxi.driver.activities.splash.SplashActivity

open class DriverBaseActivity : BaseActivity() {
    // Current travel is kept in the repository rather than in this activity
    var travel: Request?
        get() = TravelRepository.get(this, AppType.DRIVER)
        set(request) {
            // Assigning null throws NullPointerException, so callers must pass a request.
            TravelRepository.set(this, AppType.DRIVER, request!!)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclass onCreate code after its super call still runs when this redirect fires.
        if (SocketNetworkDispatcher.getInstance().socket == null) {
            val intent = Intent(this, SplashActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
