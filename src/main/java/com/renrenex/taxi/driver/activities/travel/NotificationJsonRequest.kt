/*
 * Volley JSON request that posts the given body to the given URL and replaces the default headers
 * with a JSON content type and an authorization key.
 */
package com.renrenex.taxi.driver.activities.travel

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class NotificationJsonRequest(
    private val json: JSONObject,
    method: Int,
    url: String,
    body: JSONObject,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(method, url, body, listener, errorListener) {

    /**
     * Builds a new map on each call, so only these two headers are sent with the request.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val parameters: MutableMap<String, String> = HashMap()
        parameters["content-type"] = "application/json"
        parameters["authorization"] =
            "key=YOUR_FCM_SERVER_KEY"
        return parameters
    }
}
