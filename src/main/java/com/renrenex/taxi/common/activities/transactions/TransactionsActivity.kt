/*
 * Shows the signed-in user's transactions in a list that changes state with the request: a loading
 * placeholder first, then the list, an empty-state image or an error image. onCreate sets up the
 * layout and the three state displays, then sends a GetTransactions request through the shared
 * socket dispatcher. The callback decodes a JSONArray body into Transaction objects with Moshi and
 * wraps the outcome in a RemoteResponse. A when on that response then picks the recycler state
 * and, for a non-empty list, attaches an adapter.
 */
package com.renrenex.taxi.common.activities.transactions

import android.os.Bundle
import android.util.Log

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.activities.transactions.adapters.TransactionsRecyclerViewAdapter
import com.renrenex.taxi.common.components.BaseActivity
import com.renrenex.taxi.common.databinding.ActivityTransactionsBinding
import com.renrenex.taxi.common.models.Transaction
import com.renrenex.taxi.common.networking.socket.GetTransactions
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest
import com.renrenex.taxi.common.utils.Adapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.tylersuehr.esr.ContentItemLoadingStateFactory
import com.tylersuehr.esr.EmptyStateRecyclerView
import com.tylersuehr.esr.ImageTextStateDisplay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray

/**
 * Screen that holds only the binding; the list is fetched once per onCreate and is not kept across
 * configuration changes.
 */
class TransactionsActivity : BaseActivity() {

    /**
     * Assigned in onCreate before the request is sent, so the dispatcher callback and the
     * coroutines it starts can read it without a null check.
     */
    lateinit var binding: ActivityTransactionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and sets it as content view; this has to run before any
        // binding.recyclerView call below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transactions)

        initializeToolbar(R.string.drawer_transactions)

        // States: 0 loading, 1 empty, 2 error, 3 content
        binding.recyclerView.setStateDisplay(EmptyStateRecyclerView.STATE_LOADING, ContentItemLoadingStateFactory.newListLoadingState(this))
        // The empty and error displays use the same drawable and differ only in their title and
        // message strings.
        binding.recyclerView.setStateDisplay(EmptyStateRecyclerView.STATE_EMPTY, ImageTextStateDisplay(this,
            R.drawable.empty_state,
            getString(R.string.empty_state_title),
            getString(R.string.empty_state_message)))
        binding.recyclerView.setStateDisplay(EmptyStateRecyclerView.STATE_ERROR, ImageTextStateDisplay(this,
            R.drawable.empty_state,
            getString(R.string.empty_state_error_title),
            getString(R.string.empty_state_error_message)))
        // The loading placeholder stays visible until the callback below switches the recycler to
        // the empty, ok or error state.
        binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_LOADING)
        val request: SocketRequest = GetTransactions()

        // The request's event and params go to the singleton dispatcher, and the lambda receives a
        // RemoteResponse. The view changes inside are posted to Dispatchers.Main with
        // GlobalScope.launch rather than made directly in the callback.
        SocketNetworkDispatcher.getInstance().dispatch(request.event, request.params) {
            when (it) {
                is RemoteResponse.Success -> {
                    // A successful reply is decoded only when its body is a JSONArray. Any other
                    // body type goes to the else branch and is shown as a FailedEncoding error.
                    if (it.body is JSONArray) {
                        try {
                            // Builds the runtime List<Transaction> type that Moshi needs, because
                            // the generic element type is erased at runtime.
                            val type = Types.newParameterizedType(MutableList::class.java, Transaction::class.java)
                            val adapter: JsonAdapter<ArrayList<Transaction>> = Adapters.moshi.adapter(type)
                            // The JSONArray is turned back into JSON text so Moshi can parse it. A
                            // parse failure throws, which lands in the catch below.
                            val list = adapter.fromJson(it.body.toString())
                            GlobalScope.launch(Dispatchers.Main) {
                                // Wraps the decoded list in a Success so that the when below
                                // chooses the view state from it.
                                val response = RemoteResponse.createSuccess(list!!)
                                when (response) {
                                    is RemoteResponse.Success -> {
                                        // For example, a body of [] decodes to an empty list and
                                        // shows the empty-state display, while an array of three
                                        // objects shows STATE_OK with three rows.
                                        if (response.body.isEmpty()) {
                                            binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_EMPTY)
                                        } else {
                                            binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_OK)
                                            // A new adapter and layout manager are created each
                                            // time this branch runs, so the list replaces whatever
                                            // was attached before.
                                            val adapter = TransactionsRecyclerViewAdapter(response.body)
                                            val layoutManager = LinearLayoutManager(this@TransactionsActivity)
                                            layoutManager.orientation = RecyclerView.VERTICAL

                                            // Tells RecyclerView that its own size does not change
                                            // when adapter contents change, which lets it skip
                                            // relayout of the view itself.
                                            binding.recyclerView.setHasFixedSize(true)
                                            binding.recyclerView.layoutManager = layoutManager
                                            binding.recyclerView.adapter = adapter
                                        }
                                    }
                                    is RemoteResponse.Error -> {
                                        binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_ERROR)
                                    }
                                }
                            }
                        } catch (error: Exception) {
                            // The log tag is the fixed text, and the exception message is the log
                            // text. Any exception from type building or parsing is reported the
                            // same way.
                            Log.e("Failed to decode array", error.message!!)
                            GlobalScope.launch(Dispatchers.Main) {
                                // A decode exception becomes an Error with FailedEncoding status,
                                // so the user sees the error display instead of an endless loading
                                // placeholder.
                                val response: RemoteResponse<ArrayList<Transaction>, RemoteError> =
                                    RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))
                                when (response) {
                                    is RemoteResponse.Success -> {
                                        if (response.body.isEmpty()) {
                                            binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_EMPTY)
                                        } else {
                                            binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_OK)
                                            val adapter = TransactionsRecyclerViewAdapter(response.body)
                                            val layoutManager = LinearLayoutManager(this@TransactionsActivity)
                                            layoutManager.orientation = RecyclerView.VERTICAL

                                            binding.recyclerView.setHasFixedSize(true)
                                            binding.recyclerView.layoutManager = layoutManager
                                            binding.recyclerView.adapter = adapter
                                        }
                                    }
                                    is RemoteResponse.Error -> {
                                        // Switches from the loading placeholder to the error image
                                        // and text set up in onCreate.
                                        binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_ERROR)
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached when the reply succeeded but its body was not an array, for
                        // example a JSON object. The result is treated as a decoding failure.
                        GlobalScope.launch(Dispatchers.Main) {
                            val response: RemoteResponse<ArrayList<Transaction>, RemoteError> =
                                RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))
                            when (response) {
                                is RemoteResponse.Success -> {
                                    if (response.body.isEmpty()) {
                                        binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_EMPTY)
                                    } else {
                                        binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_OK)
                                        val adapter = TransactionsRecyclerViewAdapter(response.body)
                                        val layoutManager = LinearLayoutManager(this@TransactionsActivity)
                                        layoutManager.orientation = RecyclerView.VERTICAL

                                        binding.recyclerView.setHasFixedSize(true)
                                        binding.recyclerView.layoutManager = layoutManager
                                        binding.recyclerView.adapter = adapter
                                    }
                                }
                                is RemoteResponse.Error -> {
                                    // Shows the error display for a body that was not an array,
                                    // the same outcome as a decode exception.
                                    binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_ERROR)
                                }
                            }
                        }
                    }
                }
                is RemoteResponse.Error -> {
                    // Any remote error is mapped to a RemoteError with Networking status, whatever
                    // error the dispatcher reported, so all transport failures look the same on
                    // screen.
                    val response: RemoteResponse<ArrayList<Transaction>, RemoteError> =
                        RemoteResponse.createError(RemoteError(ErrorStatus.Networking))
                    when (response) {
                        is RemoteResponse.Success -> {
                            if (response.body.isEmpty()) {
                                binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_EMPTY)
                            } else {
                                binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_OK)
                                val adapter = TransactionsRecyclerViewAdapter(response.body)
                                // Here the lambda is not inside a coroutine, so a bare this still
                                // refers to the activity.
                                val layoutManager = LinearLayoutManager(this)
                                layoutManager.orientation = RecyclerView.VERTICAL

                                binding.recyclerView.setHasFixedSize(true)
                                binding.recyclerView.layoutManager = layoutManager
                                binding.recyclerView.adapter = adapter
                            }
                        }
                        is RemoteResponse.Error -> {
                            // A failed request ends in the error state, replacing the loading
                            // placeholder.
                            binding.recyclerView.invokeState(EmptyStateRecyclerView.STATE_ERROR)
                        }
                    }
                }
            }
        }
    }
}
