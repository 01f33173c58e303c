/*
 * Builds a socket request whose single parameter is the query type's string value.
 */
package com.renrenex.taxi.driver.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest

class GetStats(queryType: QueryType) : SocketRequest() {
    init {
        this.params = arrayOf(queryType.value)
    }
}
