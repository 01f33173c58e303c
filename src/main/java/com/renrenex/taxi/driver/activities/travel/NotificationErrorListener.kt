/*
 * Volley error callback that only logs the failed request's network response, which may be null,
 * under the MUR tag.
 */
package com.renrenex.taxi.driver.activities.travel

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

object NotificationErrorListener: Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Log.d("MUR", "onError: ${error.networkResponse}")
    }
}
