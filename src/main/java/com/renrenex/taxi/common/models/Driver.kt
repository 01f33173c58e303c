/*
 * A driver decoded from JSON and shown as a chat user, whose id is numericId as text.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.Json
import com.stfalcon.chatkit.commons.models.IUser

data class Driver(
    @Json(name = "id") var numericId: Long = 0,
    var firstName: String? = null,
    var lastName: String? = null,
    var mobileNumber: Long? = null,
    var media: Media? = null
) : IUser {
    override fun getId() = numericId.toString()

    /**
     * Null parts are dropped, so a first name with no last name gives just that name, with no
     * trailing space.
     */
    override fun getName() = listOfNotNull(firstName, lastName).joinToString(" ")

    override fun getAvatar() = media?.address
}
