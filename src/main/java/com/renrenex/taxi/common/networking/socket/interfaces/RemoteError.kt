/*
 * Error payload with a status and an optional message that can present itself to the user as an
 * error alert.
 */
package com.renrenex.taxi.common.networking.socket.interfaces

import android.content.Context
import com.renrenex.taxi.common.utils.AlerterHelper
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteError (
    var status: ErrorStatus,
    var message: String? = null
)
{
    fun showAlert(context: Context) {
        val text: String;
        // With an Unknown status the raw message is shown, which prints "null" if it is absent,
        // while other statuses use their localized string resource.
        if (status == ErrorStatus.Unknown)
            text = "Unknown Error: $message";
        else
            text = context.getString(status.localizedDescription)

        AlerterHelper.showError(context, text);
    }
}
