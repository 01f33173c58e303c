/*
 * On each timer tick, switches to the activity's UI thread and writes the time left on the current
 * travel into the ETA label as minutes:seconds, or a fixed "soon" text once that time has passed.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.driver.R
import java.util.Date
import java.util.Locale
import java.util.TimerTask

internal class EtaTimerTask(private val activity: TravelActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            val request = activity.travel!!
            // Before the ride starts count down to pickup, afterwards to the expected drop-off
            val etaEndDate =
                if (request.startTimestamp == null) request.etaPickup
                    ?: 0 else (request.startTimestamp
                    ?: 0) + ((request.durationBest ?: 0) * 1000)
            // Times are epoch milliseconds. For example, 125 000 ms left gives 125 s, shown as
            // "02:05". A missing pickup ETA leaves etaEndDate at 0, so the value goes negative.
            val totalTime = (etaEndDate - Date().time) / 1000
            if (totalTime <= 0) {
                activity.binding.etaText.setText(R.string.eta_soon)
            } else {
                activity.binding.etaText.text = String.format(
                    Locale.getDefault(),
                    "%02d:%02d",
                    totalTime / 60,
                    totalTime % 60
                )
            }
        }
    }
}
