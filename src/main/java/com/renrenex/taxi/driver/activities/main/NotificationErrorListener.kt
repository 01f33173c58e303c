/*
 * Logs the network response of a failed notification request under the MUR tag and does nothing
 * else.
 */
package com.renrenex.taxi.driver.activities.main

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

internal object NotificationErrorListener : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        Log.d("MUR", "onError: " + e.networkResponse)
    }
}
