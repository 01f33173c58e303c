/*
 * Robolectric tests of the registration HTTP calls against the test Backend. Before each test a
 * driver session is obtained by posting driver 2's sign-in token to driver/login. registerInfo
 * runs GetRegisterInfo and waits for its callback. Register changes the driver's first name, and a
 * second read shows the change. An unknown session is answered with Unauthorized, and a stopped
 * backend with Unknown.
 */
package com.renrenex.taxi.driver.networking.http

import com.renrenex.taxi.Backend
import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    /**
     * Set by logIn before every test.
     */
    private lateinit var token: String

    @Before
    fun logIn() {
        Backend.start()
        // The session token is read from the "token" field of the login reply.
        token = Backend.post("driver/login", JSONObject().put("token", "driver-2-signin")).getString("token")
    }

    private fun registerInfo(jwt: String): RemoteResponse<RegistrationInfo, HTTPStatusCode> {
        var response: RemoteResponse<RegistrationInfo, HTTPStatusCode>? = null
        GetRegisterInfo(jwt).execute<RegistrationInfo> { response = it }
        Backend.waitFor { response != null }
        // waitFor returns only once the callback has run, so response is set here.
        return response!!
    }

    @Test
    fun registerChangesWhatGetRegisterInfoReturns() {
        val info = (registerInfo(token) as RemoteResponse.Success).body
        // Numeric id 2 matches the "driver-2-signin" token used in logIn.
        assertEquals(2L, info.driver.numericId)
        assertTrue(info.services.isNotEmpty())

        var registered: RemoteResponse<EmptyClass, HTTPStatusCode>? = null
        // copy keeps every other field, so only the first name differs from what the server
        // already holds.
        Register(token, info.driver.copy(firstName = "Benedict")).execute<EmptyClass> { registered = it }
        Backend.waitFor { registered != null }
        assertTrue(registered is RemoteResponse.Success)
        assertEquals("Benedict", (registerInfo(token) as RemoteResponse.Success).body.driver.firstName)
    }

    @Test
    fun anUnknownSessionOrAnUnreachableBackendAnswersWithAnError() {
        assertEquals(HTTPStatusCode.Unauthorized, (registerInfo("not-a-session") as RemoteResponse.Error).error)
        // Stopped after the Unauthorized check: the token is still a valid session, but with no
        // server to reach, the reply carries Unknown rather than an HTTP status.
        Backend.stop()
        assertEquals(HTTPStatusCode.Unknown, (registerInfo(token) as RemoteResponse.Error).error)
    }
}
