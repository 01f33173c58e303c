/*
 * Bare SocketRequest subclass with no constructor arguments and no params assigned.
 */
package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest

class Cancel : SocketRequest()
