/*
 * Stores a payment outcome as JSON keys, with typed properties that read and write errorCode,
 * cause and success.
 */
package com.renrenex.taxi.common.activities.payment

import org.json.JSONObject

class PaymentResult: JSONObject() {

    /**
     * Reading a key that was never set throws JSONException.
     */
    val errorCode: Int
        get() = getInt("errorCode")

    fun setErrorCode(errorCode: Int?) {
        put("errorCode",errorCode)
    }

    var cause: String
        get() = getString("cause")
        set(cause) {
            put("cause", cause)
        }

    var isSuccess: Boolean
        get() = getBoolean("success")
        set(success) {
            put("success", success)
        }


}
