/*
 * Volley success callback that writes a fixed debug line under the MUR tag and ignores the
 * response body.
 */
package com.renrenex.taxi.driver.activities.travel

import android.util.Log
import com.android.volley.Response
import org.json.JSONObject

object NotificationSuccessListener : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject?) {
        Log.d("MUR", "onResponse: ")
    }
}
