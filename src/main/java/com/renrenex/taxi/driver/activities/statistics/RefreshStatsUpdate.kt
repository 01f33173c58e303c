/*
 * Shows a statistics result on the activity. With no dataset entries, it switches to the empty
 * state. Otherwise it reveals the cards, animates an earnings chart scaled to the data, and fills
 * the income, service and distance texts from the entry whose current field equals its name.
 * Source must be a Success with a StatisticsResult body, or the cast throws ClassCastException.
 */
package com.renrenex.taxi.driver.activities.statistics

import android.graphics.Color
import android.view.View
import com.db.williamchart.data.Scale
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.DistanceFormatter
import com.renrenex.taxi.driver.networking.socket.StatisticsResult
import com.tylersuehr.esr.EmptyStateRecyclerView
import java.text.NumberFormat
import java.util.Currency

class RefreshStatsUpdate(private val activity: StatisticsActivity, private val source: RemoteResponse<*,*>) {
    fun update() {
        val response = RemoteResponse.createSuccess(
            (source as RemoteResponse.Success).body as StatisticsResult
        )

        // The date tab is enabled before the empty check, so both the empty path and the filled
        // path leave it usable.
        activity.binding.tabDate.isEnabled = true

        if (response is RemoteResponse.Success) {
            if (response.body.dataset.size < 1) {
                activity.binding.emptyState.invokeState(EmptyStateRecyclerView.STATE_EMPTY)
                return
            }

            activity.binding.emptyState.visibility = View.GONE
            activity.binding.tabDate.visibility = View.VISIBLE
            activity.binding.chartCard.visibility = View.VISIBLE
            activity.binding.incomeCard.visibility = View.VISIBLE
            activity.binding.ratingCard.visibility = View.VISIBLE
            activity.binding.serviceCard.visibility = View.VISIBLE
            activity.binding.buttonPaymentRequest.visibility = View.VISIBLE

            val dataset = response.body.dataset
            // linkedMapOf keeps the dataset order for the chart's x-axis. If a name appears twice,
            // the later earning replaces the earlier one but keeps the first position.
            val dataSet =
                dataset.map { Pair(it.name, it.earning) }
                    .toMap(linkedMapOf())
            activity.binding.chart.run {
                gradientFillColors = (
                    intArrayOf(
                        Color.parseColor("#81FFFFFF"),
                        Color.TRANSPARENT
                    )
                )
                animation.duration = 300
            }
            // Pad the scale 10% above the highest and below the lowest earning.
            val max = dataset.maxByOrNull { it.earning }!!.earning * 1.1
            // The early return ensures the dataset is not empty, so minByOrNull and maxByOrNull
            // return an entry here.
            val min = dataset.minByOrNull { it.earning }!!.earning * 0.9
            // For example, earnings from 50 to 200 give a scale of 45 to 220.
            activity.binding.chart.scale = Scale(min.toFloat(), max.toFloat())
            activity.binding.chart.postInvalidate()
            activity.binding.chart.animate(dataSet)
            // The highlighted entry is the first one whose current field equals its own name.
            val current = dataset.firstOrNull { it.current == it.name }
            // The formatter keeps a reference to the response, so the axis labels use the same
            // currency as the income text.
            activity.binding.chart.labelsFormatter = RefreshStatsLabelFormatter(response)
            if (current != null) {

                val num = NumberFormat.getCurrencyInstance()
                num.currency =
                    Currency.getInstance(response.body.currency)
                activity.binding.incomeText.text = num.format(current.earning)
                activity.binding.serviceText.text = current.count
                // The distance is cut toward zero by toInt before DistanceFormatter sees it.
                activity.binding.distanceText.text = DistanceFormatter.format(current.distance.toInt())
            } else {
                // Dashes fill all three texts when no entry is marked as current.
                activity.binding.incomeText.text = "-"
                activity.binding.serviceText.text = "-"
                activity.binding.distanceText.text = "-"
            }
        } else if (response is RemoteResponse.Error) {
            (response.error as RemoteError).showAlert(activity)
        }
    }

}
