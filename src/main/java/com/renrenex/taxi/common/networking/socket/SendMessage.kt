/*
 * Socket request whose params array holds only the content string passed in.
 */
package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest

class SendMessage(content: String) : SocketRequest() {
    init {
        params = arrayOf(content)
    }
}
