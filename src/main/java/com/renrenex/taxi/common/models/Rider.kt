/*
 * A rider decoded from JSON and shown as a chat user, like Driver. The id property's getter gets
 * its own JVM name, so it does not clash with getId from IUser.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.Json
import com.stfalcon.chatkit.commons.models.IUser

data class Rider(
    @Json(name = "id") var numericId: Long = 0,
    var firstName: String? = null,
    var lastName: String? = null,
    var mobileNumber: Long? = null,
    var media: Media? = null
) : IUser {
    /** The id as the chat names its users. */
    @get:JvmName("getRiderId")
    val id: String
        get() = numericId.toString()

    override fun getId() = id

    override fun getName() = listOfNotNull(firstName, lastName).joinToString(" ")

    override fun getAvatar() = media?.address
}
