// Stand-in for the chatkit library (com.stfalcon.chatkit), not served by any registry: only the members this app calls.
package com.stfalcon.chatkit.commons.models

/** The author of an IMessage. */
interface IUser {
    fun getId(): String

    fun getName(): String

    fun getAvatar(): String?
}
