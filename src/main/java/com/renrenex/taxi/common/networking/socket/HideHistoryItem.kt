/*
 * Socket request whose params array holds exactly one element, the requestId Long.
 */
package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest

class HideHistoryItem(requestId: Long) : SocketRequest() {
    init {
        params = arrayOf(requestId)
    }
}
