/*
 * Builds a statistics response with RemoteResponse.createError from a FailedEncoding RemoteError
 * and applies it to the StatisticsActivity's views. After the date tabs are re-enabled, an Error
 * response shows its alert. A Success response with data makes the cards visible, draws a padded,
 * animated earnings chart with currency labels, and writes today's figures, or dashes when no
 * entry is marked as today.
 */
package com.renrenex.taxi.driver.activities.statistics

import android.graphics.Color
import android.view.View
import com.db.williamchart.data.Scale
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.DistanceFormatter
import com.renrenex.taxi.driver.networking.socket.StatisticsResult
import com.tylersuehr.esr.EmptyStateRecyclerView
import java.text.NumberFormat
import java.util.Currency

class RefreshStatsUnexpectedBody(private val activity: StatisticsActivity) {

    fun refresh() {
        val result: RemoteResponse<StatisticsResult, RemoteError> = RemoteResponse.createError(RemoteError(
            ErrorStatus.FailedEncoding))
        // Set first so the date tabs work again on every path, even when the method returns early
        // on an empty dataset.
        activity.binding.tabDate.isEnabled = true
        if(result is RemoteResponse.Success) {
            // With no entries, the empty state is invoked and the method stops before the chart or
            // cards are touched.
            if(result.body!!.dataset.size < 1) {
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
            // Entries become name-to-earning pairs in dataset order; a duplicated name overwrites
            // the earlier pair.
            val data : LinkedHashMap<String, Float> = LinkedHashMap(result.body!!.dataset.map { it.name to it.earning }.toMap())
            activity.binding.chart.gradientFillColors = intArrayOf(Color.parseColor("#81FFFFFF"), Color.TRANSPARENT)
            activity.binding.chart.animation.duration = 300
            // Pad the chart scale around the earnings range
            val maxValue = result.body!!.dataset.maxByOrNull { it.earning }!!.earning * 1.1
            // The min is padded 10% downward and the max 10% upward, so a range of 50 to 80
            // becomes a scale of 45 to 88.
            val minValue = result.body!!.dataset.minByOrNull { it.earning }!!.earning * 0.9
            activity.binding.chart.scale = Scale(minValue.toFloat(), maxValue.toFloat())
            activity.binding.chart.postInvalidate()
            activity.binding.chart.animate(data)
            // The entry counts as today when its current value matches its own name.
            val today = result.body!!.dataset.firstOrNull { it.current == it.name }
            // The lambda reads the currency from the response each time a label is drawn, so
            // Currency.getInstance throws for a code it does not know.
            activity.binding.chart.labelsFormatter = {labelValue ->
                val formatter = NumberFormat.getCurrencyInstance()
                formatter.currency = Currency.getInstance(result.body!!.currency)
                formatter.format(labelValue)
            }
            if(today != null) {

                val formatter = NumberFormat.getCurrencyInstance()
                formatter.currency = Currency.getInstance(result.body!!.currency)
                activity.binding.incomeText.text = formatter.format(today.earning)
                activity.binding.serviceText.text = today.count
                activity.binding.distanceText.text = DistanceFormatter.format(today.distance.toInt())
            }
            else {
                // Dashes fill all three text views when no entry matches today.
                activity.binding.incomeText.text = "-"
                activity.binding.serviceText.text = "-"
                activity.binding.distanceText.text = "-"
            }
        }
        else if(result is RemoteResponse.Error) result.error.showAlert(activity)
    }
}
