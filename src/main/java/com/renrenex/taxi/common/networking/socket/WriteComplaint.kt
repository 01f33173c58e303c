/*
 * Socket request that sends the request id, subject and content as three positional parameters.
 */
package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest

class WriteComplaint(requestId: Long, subject: String, content: String) : SocketRequest() {
    init {
        params = arrayOf(requestId, subject, content)
    }
}
