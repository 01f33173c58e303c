/*
 * Robolectric tests of the driver app's launch path, each run against the test Backend started
 * before it. The sign-in token comes from the `taxi.signin.token` system property, which
 * SignIn.idToken reads. An accepted token makes the splash finish, store a session token and the
 * driver, connect the shared socket and start MainActivity. A refused token leaves the splash in
 * place with an "Unauthorized" alert. A MainActivity that has no connected socket sends the driver
 * back to the splash.
 */
package com.renrenex.taxi.driver.activities.splash

import android.content.Intent
import com.renrenex.taxi.Backend
import com.renrenex.taxi.common.components.BaseActivity
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.driver.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun startBackend() = Backend.start()

    @Test
    fun signsInLogsInConnectsAndOpensTheMainScreen() {
        // Each test sets this property before building the splash, so every test gets the token it
        // needs.
        System.setProperty("taxi.signin.token", "driver-1-signin")
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // isFinishing marks the end of the splash's work, so the started intent is read only after
        // this point.
        Backend.waitFor { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertNotNull(activity.preferences.token)
        // Numeric id 1 ties the stored driver to the "driver-1-signin" token used above.
        assertEquals(1L, activity.preferences.driver!!.numericId)
        assertNotNull(SocketNetworkDispatcher.instance.socket)
    }

    @Test
    fun aRefusedSignInStaysWithAnAlert() {
        System.setProperty("taxi.signin.token", "nobody")
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The refusal is detected through the alert text that Backend reports.
        Backend.waitFor { Backend.alertText == "Unauthorized" }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aDriverScreenWithoutSocketGoesBackToSplash() {
        // Connects the shared dispatcher with a token the backend refuses, so MainActivity finds
        // no usable socket.
        SocketNetworkDispatcher.instance.connect("refused") { }
        // Only create() runs here, so the redirect and finish are checked as results of onCreate
        // alone.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).create().get()
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(true, activity.isFinishing)
    }
}
