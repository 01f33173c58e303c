/*
 * Parses a JSON payment result returned by another activity under request code 981 into a
 * PaymentResult and passes it to the subclass through handlePaymentResult. Other request codes and
 * null data are ignored.
 */
package com.renrenex.taxi.common.activities.payment

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import org.json.JSONObject

abstract class AbstractPaymentActivity : AppCompatActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == 981 && data != null) {
            val payment_result = data.getStringExtra("paymentResult")!!
            val result_object = JSONObject(payment_result)

            var result = PaymentResult()

            // Cause and error code are optional keys and are copied only when present, while
            // success is read unconditionally.
            if(result_object.has("cause")){
                result.cause = result_object.getString("cause")
            }

            if(result_object.has("errorCode")){
                result.setErrorCode(result_object.getInt("errorCode"))
            }

            result.isSuccess = result_object.getBoolean("success")

            handlePaymentResult(result)
        }
    }

    abstract fun handlePaymentResult(result: PaymentResult)
}
