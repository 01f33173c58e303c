/*
 * Forwards each chat message to the travel activity's UI thread, where NewMessageDialogRunnable
 * shows a dialog for it.
 */
package com.renrenex.taxi.driver.activities.travel

import com.renrenex.taxi.common.models.ChatMessage

internal class ChatMessageHandler(private val activity: TravelActivity) :
    (ChatMessage) -> Unit {
    override fun invoke(message: ChatMessage) {
        activity.runOnUiThread(
            NewMessageDialogRunnable(
                activity,
                message
            )
        )
    }

}
