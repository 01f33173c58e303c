/*
 * Success callback for notification requests: logs a line under the MUR tag and ignores the
 * response body.
 */
package com.renrenex.taxi.driver.activities.main

import android.util.Log

import com.android.volley.Response

import org.json.JSONObject

internal object NotificationSuccessListener : Response.Listener<JSONObject?> {
    override fun onResponse(response: JSONObject?) {
        Log.d("MUR", "onResponse: ")
    }
}
