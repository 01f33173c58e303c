/*
 * Socket request with no arguments; its params stay whatever SocketRequest sets.
 */
package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest

class GetCurrentRequestInfo : SocketRequest()
