/*
 * Parameterless socket request: it sets no params and relies on SocketRequest defaults.
 */
package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest

class AvailablePaymentMethods : SocketRequest()
