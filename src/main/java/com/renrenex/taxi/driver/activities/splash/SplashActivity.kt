/*
 * The start screen shows a progress bar and runs a chain of steps, each starting only after the
 * previous one succeeds. The SignIn id token is exchanged through Login for a backend token and
 * driver. Both are saved to preferences before the socket connects with that token. A connection
 * opens MainActivity. Each failure shows an alert, and the screen stays on the progress bar.
 */
package com.renrenex.taxi.driver.activities.splash

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import com.renrenex.taxi.common.components.BaseActivity
import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.common.utils.AlerterHelper
import com.renrenex.taxi.driver.activities.main.MainActivity
import com.renrenex.taxi.driver.networking.http.Login
import com.renrenex.taxi.driver.networking.http.LoginResult
import com.renrenex.taxi.stubs.signin.SignIn

/**
 * Signs in, logs in to the backend, connects the socket and opens the main screen.
 */
class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))
        val idToken = SignIn.idToken
        // Without an id token, nothing is sent. The alert shows the Unauthorized description.
        if (idToken == null) {
            AlerterHelper.showError(this, HTTPStatusCode.Unauthorized.localizedDescription)
            return
        }
        Login(idToken).execute<LoginResult> { response ->
            when (response) {
                is RemoteResponse.Success -> {
                    // These are saved before the connection, because MainActivity reads
                    // preferences.token for every location update.
                    preferences.token = response.body.token
                    preferences.driver = response.body.user
                    SocketNetworkDispatcher.instance.connect(response.body.token) { connected ->
                        if (connected) {
                            startActivity(Intent(this, MainActivity::class.java))
                            // finish removes the splash screen, so back from the main screen does
                            // not return to it.
                            finish()
                        } else RemoteError(ErrorStatus.Networking).showAlert(this)
                    }
                }
                is RemoteResponse.Error -> AlerterHelper.showError(this, response.error.localizedDescription)
            }
        }
    }
}
