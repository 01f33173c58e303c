/*
 * A Volley JSON object request that sends its body with a JSON content type and a fixed key-based
 * authorization header.
 */
package com.renrenex.taxi.driver.activities.main

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import java.util.HashMap

import org.json.JSONObject

class NotificationJsonRequest(private val json: JSONObject, method: Int, url: String, body: JSONObject, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener?) :
    JsonObjectRequest(method, url, body, listener, errorListener) {
    
    /**
     * Replaces Volley's default headers entirely, so only these two headers go out with the
     * request.
     */
    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["content-type"] = "application/json"
        headers["authorization"] = "key=<FCM_SERVER_KEY>"
        return headers
    }
}
