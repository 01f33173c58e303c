/*
 * Builds a socket request whose single parameter is the online flag as given.
 */
package com.renrenex.taxi.driver.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest

class UpdateStatus(turnOnline:Boolean) :SocketRequest() {
    init {
        this.params = arrayOf(turnOnline)
    }
}
