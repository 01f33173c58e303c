/*
 * Another argument-free SocketRequest subclass that assigns no params at all.
 */
package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest

class GetMessages : SocketRequest()
