package com.renrenex.taxi.common.networking.socket.interfaces

/**
 * What a socket call reports when it fails: its status and the message of the failure.
 */
typealias SocketClientError = RemoteError
