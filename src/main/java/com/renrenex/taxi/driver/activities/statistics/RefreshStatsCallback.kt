/*
 * Handles the reply to a statistics request by sorting the remote response into typed statistics,
 * a server error payload, undecodable data, an unexpected body type or a failed call. Each case is
 * handed to code launched on the main dispatcher, since the views it touches belong to the
 * activity and must not be changed from the thread that delivered the reply. For a JSON body, the
 * presence of both "message" and "status" keys separates an error report from a statistics
 * payload, and each is parsed with the shared Moshi adapters. The failed-call branch fills the
 * chart, summary cards and text fields directly from the activity's view binding.
 */
package com.renrenex.taxi.driver.activities.statistics

import android.graphics.Color
import android.util.Log
import android.view.View

import com.db.williamchart.data.Scale
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.common.utils.DistanceFormatter
import com.renrenex.taxi.driver.networking.socket.StatisticsResult
import com.tylersuehr.esr.EmptyStateRecyclerView

import java.text.NumberFormat
import java.util.Currency

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Acts as a plain function value, so it can be passed wherever a callback taking one response and
 * returning nothing is expected.
 */
class RefreshStatsCallback(activity: StatisticsActivity) :
    (RemoteResponse<Any?, SocketClientError?>) -> Unit {
    /**
     * Target of every update; the callback holds this reference until it is released, including
     * while launched coroutines are pending.
     */
    private val activity: StatisticsActivity

    init {
        this.activity = activity
    }

    override fun invoke(it: RemoteResponse<Any?, SocketClientError?>) {
        if (it is RemoteResponse.Success<*, *>) {
            if (it.body is StatisticsResult) {
                // A body already typed as statistics needs no decoding and goes straight to
                // display.
                GlobalScope.launch(Dispatchers.Main) { showStatisticsResult(activity, it) }
            } else if (it.body is JSONObject) {
                try {
                    // Re-parses the body from its string form, so the checks and adapters below
                    // work on a separate copy of the object.
                    val element = JSONObject(it.body.toString())
                    // Both keys must be present; a body with only one of them is parsed as
                    // statistics.
                    if (element.has("message") && element.has("status")) {
                        val error: RemoteError? =
                            Adapters.moshi.adapter(RemoteError::class.java).fromJson(
                                element.toString()
                            )
                        GlobalScope.launch(Dispatchers.Main) { showRemoteError(activity, error) }
                    } else {
                        val result: StatisticsResult? =
                            Adapters.moshi.adapter(StatisticsResult::class.java).fromJson(
                                element.toString()
                            )
                        GlobalScope.launch(Dispatchers.Main) { showDecodedStatistics(activity, result) }
                    }
                } catch (e: Exception) {
                    // Any parse or adapter exception ends up here.
                    Log.e("Failed to decode object", e.message!!)
                    GlobalScope.launch(Dispatchers.Main) { showDecodeFailure(activity) }
                }
            } else {
                // Bodies that are neither statistics nor JSON are reported without further
                // inspection.
                GlobalScope.launch(Dispatchers.Main) { showUnexpectedBody(activity) }
            }
        } else if (it is RemoteResponse.Error<*, *>) GlobalScope.launch(Dispatchers.Main) {
            // The display below branches on this locally built error response, not on the response
            // passed in.
            val response = RemoteResponse.createError<Any?>(RemoteError(ErrorStatus.Networking))
            // Re-enabled before branching, so the date tabs become usable again whatever case
            // follows.
            activity.binding.tabDate.isEnabled = true
            if (response is RemoteResponse.Success<*, *>) {
                // At least one entry is required, which also makes the max and min lookups below
                // non-null.
                if ((response.body as StatisticsResult).dataset.size >= 1) {
                    activity.binding.emptyState.visibility = View.GONE
                    activity.binding.tabDate.visibility = View.VISIBLE
                    activity.binding.chartCard.visibility = View.VISIBLE
                    activity.binding.incomeCard.visibility = View.VISIBLE
                    activity.binding.ratingCard.visibility = View.VISIBLE
                    activity.binding.serviceCard.visibility = View.VISIBLE
                    activity.binding.buttonPaymentRequest.visibility = View.VISIBLE
                    // Keys are entry names; if two entries share a name, the later earning wins
                    // while the key keeps its first position.
                    val data =
                        (response.body as StatisticsResult).dataset.map { it.name to it.earning }
                            .toMap()
                    val datasetMap = LinkedHashMap(data)
                    activity.binding.chart.gradientFillColors = (
                        intArrayOf(
                            Color.parseColor("#81FFFFFF"),
                            Color.TRANSPARENT
                        )
                    )
                    activity.binding.chart.animation.duration = 300
                    // Pads the scale by ten percent each way, e.g. earnings 100 and 200 give a
                    // range of 90 to 220.
                    val max: Double = (response.body as StatisticsResult).dataset.maxByOrNull { it.earning }!!.earning * 1.1
                    val min: Double = (response.body as StatisticsResult).dataset.minByOrNull { it.earning }!!.earning * 0.9
                    activity.binding.chart.scale = Scale(min.toFloat(), max.toFloat())
                    activity.binding.chart.postInvalidate()
                    activity.binding.chart.animate(datasetMap)
                    // The summary uses the first entry whose name equals its own current value.
                    val report = (response.body as StatisticsResult).dataset.firstOrNull { it.current == it.name }
                    // Axis labels are formatted with the response's currency code, not the device
                    // default.
                    activity.binding.chart.labelsFormatter = { value ->
                        val format = NumberFormat.getCurrencyInstance()
                        format.currency =
                            Currency.getInstance((response.body as StatisticsResult).currency)
                        format.format(value)
                    }
                    if (report != null) {
                        val format = NumberFormat.getCurrencyInstance()
                        format.currency =
                            Currency.getInstance((response.body as StatisticsResult).currency)
                        activity.binding.incomeText.text = format.format(report.earning)
                        activity.binding.serviceText.text = report.count
                        activity.binding.distanceText.text =
                            DistanceFormatter.format(report.distance.toInt())
                    } else {
                        // Dashes show that no entry matched the current period.
                        activity.binding.incomeText.text = "-"
                        activity.binding.serviceText.text = "-"
                        activity.binding.distanceText.text = "-"
                    }
                } else {
                    // An empty dataset leaves the cards as they are and switches the list to its
                    // empty state.
                    activity.binding.emptyState.invokeState(EmptyStateRecyclerView.STATE_EMPTY)
                }
            } else if (response is RemoteResponse.Error<*, *>) {
                (response.error as RemoteError).showAlert(activity)
            }
        }
    }
}
