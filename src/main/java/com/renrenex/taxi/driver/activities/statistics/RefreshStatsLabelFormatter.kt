/*
 * Used by RefreshStatsUpdate as the chart's labelsFormatter. It formats a value as money in the
 * default locale's style, using the currency code carried in source. Source must be a Success with
 * a StatisticsResult body, or the casts throw.
 */
package com.renrenex.taxi.driver.activities.statistics

import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.driver.networking.socket.StatisticsResult
import java.text.NumberFormat
import java.util.Currency

class RefreshStatsLabelFormatter(private val source: RemoteResponse<*,*>) : (Float) -> String {
    override fun invoke(p1: Float): String {
        val num = NumberFormat.getCurrencyInstance()
        num.currency = Currency.getInstance(((source as RemoteResponse.Success).body as StatisticsResult).currency)
        return num.format(p1)
    }
}
