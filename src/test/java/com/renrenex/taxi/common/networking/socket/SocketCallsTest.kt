package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.Backend
import com.renrenex.taxi.common.models.PaymentGateway
import com.renrenex.taxi.common.models.PaymentGatewayType
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SocketCallsTest {
    @Before
    fun connect() {
        Backend.start()
        Backend.connectDriver()
    }

    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        // The handler may run later on the main looper, so result stays null until the wait below
        // idles it; a handler that passes null never ends the wait, which then times out after ten
        // seconds.
        call { result = it }
        Backend.waitFor { result != null }
        return result!!
    }

    /**
     * Trip ids of the driver's history, in the order the server returns them; every entry is
     * expected to be non-null.
     */
    private fun history() = (await<RemoteResponse<ArrayList<Request?>?, RemoteError>> { GetRequestHistory().executeArray<Request>(completionHandler = it) }
        as RemoteResponse.Success).body!!.map { it!!.id }

    @Test
    fun hideHistoryItemTakesATripOutOfTheHistory() {
        val trips = history()
        assertTrue(trips.size > 1)
        val hidden = await<RemoteResponse<EmptyClass?, RemoteError>> { HideHistoryItem(trips[0]).execute<EmptyClass>(completionHandler = it) }
        assertTrue(hidden is RemoteResponse.Success)
        // Only the hidden trip leaves the history; the rest keep their order.
        assertEquals(trips.drop(1), history())
    }

    @Test
    fun writeComplaintIsTakenForOwnTripsOnly() {
        val trip = history()[0]
        assertTrue(await<RemoteResponse<EmptyClass?, RemoteError>> { WriteComplaint(trip, "Lost item", "A bag was left").execute<EmptyClass>(completionHandler = it) } is RemoteResponse.Success)
        // 999 is not one of this driver's trips, so the server refuses the complaint and the
        // refusal maps to UnknownError.
        val refused = await<RemoteResponse<EmptyClass?, RemoteError>> { WriteComplaint(999, "Lost item", "A bag").execute<EmptyClass>(completionHandler = it) }
        assertEquals(ErrorStatus.UnknownError, (refused as RemoteResponse.Error).error.status)
    }

    @Test
    fun availablePaymentMethodsListsTheGateways() {
        val gateways = (await<RemoteResponse<ArrayList<PaymentGateway?>?, RemoteError>> { AvailablePaymentMethods().executeArray<PaymentGateway>(completionHandler = it) } as RemoteResponse.Success).body!!
        // The first two gateways are Stripe and then Link, the ids 1 and 2 that the wallet screen
        // tests click.
        assertEquals(listOf(PaymentGatewayType.Stripe, PaymentGatewayType.Link), gateways.take(2).map { it!!.type })
    }

    @Test
    fun anObjectWhereAnArrayIsExpectedFailsToDecode() {
        // WalletInfo answers with an object, so reading it as an array fails as FailedEncoding
        // inside the response instead of throwing.
        val response = await<RemoteResponse<ArrayList<Request?>?, RemoteError>> { WalletInfo().executeArray<Request>(completionHandler = it) }
        assertEquals(ErrorStatus.FailedEncoding, (response as RemoteResponse.Error).error.status)
    }

    @Test
    fun withoutAConnectionACallFailsAsNetworking() {
        SocketNetworkDispatcher.instance.connect("refused") { }
        // After the refused connect, the dispatcher holds no socket.
        assertFalse(SocketNetworkDispatcher.instance.socket != null)
        // The call fails at once as Networking, since no socket can carry it.
        val response = await<RemoteResponse<EmptyClass?, RemoteError>> { GetTransactions().execute<EmptyClass>(completionHandler = it) }
        assertEquals(ErrorStatus.Networking, (response as RemoteResponse.Error).error.status)
    }
}
