/*
 * Builds a socket request whose single parameter is the given request id.
 */
package com.renrenex.taxi.driver.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest

class AcceptOrder(requestId: Long) : SocketRequest() {
    init {
        this.params = arrayOf(requestId)
    }
}
