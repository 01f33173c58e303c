package com.renrenex.taxi.common.activities.transactions

import android.widget.TextView
import com.renrenex.taxi.Backend
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.tylersuehr.esr.EmptyStateRecyclerView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionsActivityTest {
    @Before
    fun startBackend() = Backend.start()

    private fun open(): TransactionsActivity {
        val controller = Robolectric.buildActivity(TransactionsActivity::class.java).create()
        // The list is already in its loading state right after onCreate, before start and resume.
        assertEquals(EmptyStateRecyclerView.STATE_LOADING, controller.get().binding.recyclerView.state)
        return controller.start().resume().visible().get()
    }

    @Test
    fun showsTheDriversTransactionsNewestFirst() {
        Backend.connectDriver()
        val list = open().binding.recyclerView
        Backend.waitFor { list.state == EmptyStateRecyclerView.STATE_OK }
        // The default driver has seven transactions in the seed.
        assertEquals(7, list.adapter!!.itemCount)
        list.measure(0, 0)
        // Row views exist only after a layout pass, so the list is measured and laid out at 1080
        // by 1920 before row 0 is read.
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        // The newest entry comes first: a travel charge linked to trip 1.
        assertEquals("$12.80", text(R.id.amount_text))
        assertEquals("Travel", text(R.id.type_text))
        assertEquals("trip #1", text(R.id.details_text))
    }

    @Test
    fun noTransactionsShowTheEmptyState() {
        // This sign-in belongs to the seed's driver with no transactions.
        Backend.connectDriver("driver-2-signin")
        val list = open().binding.recyclerView
        Backend.waitFor { list.state == EmptyStateRecyclerView.STATE_EMPTY }
    }

    @Test
    fun aListThatFailsToDecodeOrNoConnectionShowsTheErrorState() {
        Backend.connectDriver()
        // A top-up whose payment token is an object: its transaction's documentNumber is no string.
        var done = false
        SocketNetworkDispatcher.instance.dispatch("WalletTopUp", arrayOf(JSONObject()
            .put("gatewayId", 1).put("amount", 5).put("currency", "USD").put("token", JSONObject().put("id", 1)))) { done = true }
        Backend.waitFor { done }
        // Opening now loads a list that contains that entry, and decoding it fails.
        val undecodable = open().binding.recyclerView
        Backend.waitFor { undecodable.state == EmptyStateRecyclerView.STATE_ERROR }

        // The refused connection leaves the app with no socket, so the second open cannot fetch at
        // all and also ends in the error state.
        SocketNetworkDispatcher.instance.connect("refused") { }
        val offline = open().binding.recyclerView
        Backend.waitFor { offline.state == EmptyStateRecyclerView.STATE_ERROR }
    }
}
