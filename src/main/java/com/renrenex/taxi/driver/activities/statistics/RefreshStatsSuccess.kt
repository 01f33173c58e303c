/*
 * Renders a StatisticsResult on StatisticsActivity by wrapping it with
 * RemoteResponse.createSuccess and branching on the response kind. A Success response with at
 * least one dataset entry reveals the cards, animates the chart over earnings by name, and fills
 * the income, service and distance texts from the entry marked current. An empty dataset switches
 * to the empty state, and an Error response shows the error's alert. refreshStatsError carries the
 * same body, so edits here need matching edits there.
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

fun StatisticsActivity.refreshStatsSuccess(value: StatisticsResult){
    val activity = this

    val response = RemoteResponse.createSuccess(value)

    // The date tab is re-enabled up front, so it is usable whichever branch runs next.
    activity.binding.tabDate.isEnabled = true

    if (response is RemoteResponse.Success) {
        if (response.body.dataset.size >= 1) {
            activity.binding.emptyState.visibility = View.GONE

            activity.binding.tabDate.visibility = View.VISIBLE

            activity.binding.chartCard.visibility = View.VISIBLE

            activity.binding.incomeCard.visibility = View.VISIBLE
            activity.binding.ratingCard.visibility = View.VISIBLE
            activity.binding.serviceCard.visibility = View.VISIBLE
            activity.binding.buttonPaymentRequest.visibility = View.VISIBLE

            // Chart points keep dataset order; a repeated name keeps its first position but takes
            // the last entry's earning.
            val pairs = response.body.dataset.map { it -> Pair(it.name, it.earning) }.toMap()

            activity.binding.chart.gradientFillColors = (
                intArrayOf(
                    Color.parseColor("#81FFFFFF"),
                    Color.TRANSPARENT
                )
            )

            // Because the dataset is non-empty, minByOrNull and maxByOrNull return entries;
            // earnings of 50 and 80 give a scale from 45 to 88.
            activity.binding.chart.animation.duration = 300L
            // Pad the scale 10% below the lowest and above the highest earning
            activity.binding.chart.scale = (
                Scale(
                    (response.body.dataset.minByOrNull { x -> x.earning }!!.earning * 0.9).toFloat(),
                    (response.body.dataset.maxByOrNull { x -> x.earning }!!.earning * 1.1).toFloat()
                )
            )
            activity.binding.chart.postInvalidate()
            activity.binding.chart.animate(LinkedHashMap(pairs))

            // Only an entry whose current value matches its own name counts; if none matches, the
            // three texts show "-".
            val current = response.body.dataset.firstOrNull { it.current == it.name }

            // The label formatter runs once per label and builds a new currency formatter each
            // time; an unknown currency code makes Currency.getInstance throw.
            activity.binding.chart.labelsFormatter = {
                val formatter = NumberFormat.getCurrencyInstance()
                formatter.currency = Currency.getInstance(response.body.currency)
                formatter.format(it)
            }

            if (current != null) {

                val formatter = NumberFormat.getCurrencyInstance()
                formatter.currency = Currency.getInstance(response.body.currency)
                activity.binding.incomeText.text = formatter.format(current.earning)
                activity.binding.serviceText.text = current.count

                activity.binding.distanceText.text = DistanceFormatter.format(
                    current.distance.toInt()
                )

            } else {
                activity.binding.incomeText.text = "-"
                activity.binding.serviceText.text = "-"
                activity.binding.distanceText.text = "-"
            }
        } else {
            // With no entries, only the empty state is invoked, and earlier card visibility stays
            // as it was.
            activity.binding.emptyState.invokeState(EmptyStateRecyclerView.STATE_EMPTY)

        }
    }
    else if (response is RemoteResponse.Error) {
        (response.error as RemoteError).showAlert(activity)
    }
}
