/*
 * Parameterless socket request with no init block and no params set.
 */
package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest

class GetRequestHistory : SocketRequest()
