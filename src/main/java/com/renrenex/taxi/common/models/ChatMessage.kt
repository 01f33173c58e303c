/*
 * Carries one chat message that Moshi parses from JSON and exposes to the chat list through
 * IMessage, converting id, content and sentAt.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.JsonClass
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.commons.models.IUser
import java.util.Date

@JsonClass(generateAdapter = true)
data class ChatMessage(
    var id: Long = 0,
    val sentBy: String? = null,
    val sentAt: Long? = null,
    var state: String? = null,
    var request: Request? = null,
    val content: String,
): IMessage {
    override fun getId(): String{
        return id.toString()
    }

    override fun getText(): String {
        return content
    }

    override fun getUser(): IUser {
        // sentBy "d" picks the request's driver; anything else, null included, picks the rider.
        return if(sentBy == "d") request!!.driver!! else request!!.rider!!
    }

    override fun getCreatedAt(): Date {
        return Date(sentAt!!)
    }
}
