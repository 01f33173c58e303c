// Stand-in for the chatkit library (com.stfalcon.chatkit), not served by any registry: only the members this app calls.
package com.stfalcon.chatkit.commons.models

import java.util.Date

/** A chat message shown by MessagesListAdapter. */
interface IMessage {
    fun getId(): String

    fun getText(): String

    fun getUser(): IUser

    fun getCreatedAt(): Date
}
