/*
 * Turns the server's reply to a driver's payment request into an on-screen alert. The class is a
 * callback that takes a RemoteResponse. It sorts the reply into a case, then launches a coroutine
 * on Dispatchers.Main that runs one of the private helpers. Each helper either shows the "payment
 * request sent" info message or shows a RemoteError alert on the activity. The sent message
 * appears for a success with an empty body, or for a JSON body that lacks either "message" or
 * "status"; the other cases lead to an error alert.
 */
package com.renrenex.taxi.driver.activities.statistics

import android.util.Log
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketClientError
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.common.utils.AlerterHelper
import com.renrenex.taxi.driver.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class PaymentRequestResponseHandler(private val activity: StatisticsActivity) : (RemoteResponse<Any, SocketClientError>) -> Unit {
    override fun invoke(obj: RemoteResponse<Any, SocketClientError>) {
        if (obj is RemoteResponse.Success) {
            if (obj.body is EmptyClass) {
                // The alert runs in a coroutine on Dispatchers.Main, so invoke itself never
                // touches views.
                GlobalScope.launch(Dispatchers.Main) { handleEmptyBodyResponse(obj) }
                return
            }
            if (obj.body is JSONObject) {
                try {
                    // The body is parsed again from its string form into a new JSONObject before
                    // its keys are checked.
                    val json = JSONObject(obj.body.toString())
                    // A body carrying both "message" and "status" is a server-side error.
                    if (json.has("message") && json.has("status")){
                        // Moshi can return null here, and handlePaymentErrorMessage then shows
                        // nothing.
                        val err = Adapters.moshi.adapter(RemoteError::class.java).fromJson(json.toString())
                        GlobalScope.launch(Dispatchers.Main) { handlePaymentErrorMessage(err) }
                    } else {
                        val model = Adapters.moshi.adapter(EmptyClass::class.java).fromJson(json.toString())
                        GlobalScope.launch(Dispatchers.Main) { handleEmptyPaymentJson(model) }
                    }
                } catch (e: Exception) {
                    // Any exception from parsing or adapting lands here and falls back to a
                    // generic networking alert.
                    Log.e("Failed to decode object", e.message!!)
                    GlobalScope.launch(Dispatchers.Main) {
                        handleDecodeFailure()
                    }
                }
                return
            } else {
                // This covers success bodies that are neither EmptyClass nor JSONObject.
                GlobalScope.launch(Dispatchers.Main) {
                    handleUnexpectedBody()
                }
            }
        } else if (obj is RemoteResponse.Error) GlobalScope.launch(Dispatchers.Main) {
            // A RemoteError with Networking status is wrapped through createError, and the
            // branches below choose what to show by the type of that wrapper.
            val error = RemoteResponse.createError(RemoteError(ErrorStatus.Networking))
            if (error is RemoteResponse.Success) {
                AlerterHelper.showInfo(activity, activity.getString(R.string.message_payment_request_sent))
            } else if (error is RemoteResponse.Error) {
                error.error.showAlert(activity)
            }
        }
    }

    /**
     * The response parameter is not read, and every call shows the same sent message.
     */
    private fun handleEmptyBodyResponse(response: RemoteResponse<Any, SocketClientError>) {
        AlerterHelper.showInfo(activity, activity.getString(R.string.message_payment_request_sent))
    }

    private fun handlePaymentErrorMessage(error: RemoteError?) {
        error?.showAlert(activity)
    }

    private fun handleEmptyPaymentJson(model: EmptyClass?) {
        AlerterHelper.showInfo(activity, activity.getString(R.string.message_payment_request_sent))
    }

    private fun handleDecodeFailure() {
        RemoteError(ErrorStatus.Networking).showAlert(activity)
    }

    private fun handleUnexpectedBody() {
        RemoteError(ErrorStatus.Networking).showAlert(activity)
    }
}
