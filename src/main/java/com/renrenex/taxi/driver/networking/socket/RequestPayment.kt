/*
 * Declares a socket request subclass that sets no parameters of its own.
 */
package com.renrenex.taxi.driver.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest

class RequestPayment : SocketRequest()
