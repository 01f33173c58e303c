package com.renrenex.taxi.common.activities.chat

import android.content.Intent
import com.renrenex.taxi.Backend
import com.renrenex.taxi.common.components.BaseActivity
import com.renrenex.taxi.common.models.Driver
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.common.utils.TravelRepository
import com.renrenex.taxi.driver.networking.socket.AcceptOrder
import com.stfalcon.chatkit.messages.MessageInput
import com.android.volley.NetworkDispatcher
import io.socket.client.Ack
import io.socket.client.Socket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var rider: Socket

    @Before
    fun startBackend() {
        Backend.start()
        Backend.connectDriver()
        rider = Backend.connectRider()
        // Stores driver 1 in the app's preferences, so the screen runs as that driver.
        BaseActivity.Preferences(app).driver = Driver(1)
    }

    /** The driver takes rider 1's request 101, which becomes the chat's current travel. */
    private fun acceptRequest() {
        val accept = AcceptOrder(101)
        var reply: Any? = null
        // The success body is the accepted request; it is parsed with the app's Moshi instance and
        // saved as the driver's current travel.
        SocketNetworkDispatcher.instance.dispatch(accept.event, accept.params) { reply = (it as RemoteResponse.Success).body }
        Backend.waitFor { reply != null }
        TravelRepository.set(app, TravelRepository.AppType.DRIVER, Adapters.moshi.adapter(Request::class.java).fromJson(reply.toString())!!)
    }

    private fun riderSends(text: String) {
        var sent = false
        // The ack comes back once the server has handled the message, so the wait ends only after
        // the message is stored.
        rider.emit("SendMessage", text, Ack { sent = true })
        Backend.waitFor { sent }
    }

    private fun open() = Robolectric.buildActivity(ChatActivity::class.java,
        Intent(app, ChatActivity::class.java).putExtra("app", "driver")).setup().get()

    private fun ChatActivity.texts(): List<String> = adapter.messages.map { it.getText() }

    @Test
    fun showsTheTripsHistory() {
        acceptRequest()
        // The rider writes before the screen opens, so this message can only reach the list
        // through the loaded history.
        riderSends("I'm at the gate")
        val activity = open()
        Backend.waitFor { activity.texts() == listOf("I'm at the gate") }
    }

    @Test
    fun aSentMessageAppearsAndReachesTheRider() {
        acceptRequest()
        var received: String? = null
        // The rider's socket gets each message as an object whose content field holds the text.
        rider.on("newMessage") { received = (it[0] as org.json.JSONObject).getString("content") }
        val activity = open()
        val input = activity.findViewById<MessageInput>(com.renrenex.taxi.common.R.id.message_input)
        // Counts Volley NetworkDispatcher threads; one default queue starts four of them, so a new
        // queue for each message would go past the bound checked below.
        val pushThreads = { Thread.getAllStackTraces().keys.count { it is NetworkDispatcher } }
        val before = pushThreads()
        listOf("On my way", "Almost there").forEach { text ->
            input.inputEditText.setText(text)
            input.button.performClick()
            // Each text must both reach the top of the list and reach the rider before the next
            // one is sent.
            Backend.waitFor { activity.texts().firstOrNull() == text && received == text }
        }
        // Each message sends a push, all through one queue whose threads are started once.
        assertTrue(pushThreads() - before <= 4)
    }

    @Test
    fun aMessageFromTheRiderAppears() {
        acceptRequest()
        val activity = open()
        // Sent after the screen is open, so the message arrives as a live event and not from
        // history.
        riderSends("Two suitcases")
        Backend.waitFor { activity.texts().firstOrNull() == "Two suitcases" }
    }

    @Test
    fun aMessageRefusedOutsideATripShowsTheError() {
        // No request was accepted, so there is no current trip and the server refuses the message.
        val activity = open()
        val input = activity.findViewById<MessageInput>(com.renrenex.taxi.common.R.id.message_input)
        input.inputEditText.setText("Hello?")
        input.button.performClick()
        Backend.waitFor { Backend.alertText == activity.getString(ErrorStatus.UnknownError.localizedDescription) }
        // The refused message is not left in the list.
        assertEquals(emptyList<String>(), activity.texts())
    }
}
