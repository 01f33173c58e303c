package com.renrenex.taxi.common.networking.socket.interfaces

/**
 * The outcome of a remote call: a decoded body or an error. Abstract rather than sealed, so a `when`
 * over it needs no else branch only where both subclasses are named.
 */
abstract class RemoteResponse<out T, out E> {
    class Success<out T, out E>(val body: T) : RemoteResponse<T, E>()

    class Error<out T, out E>(val error: E) : RemoteResponse<T, E>()

    companion object {
        fun <T> createSuccess(body: T): RemoteResponse<T, Nothing> = Success(body)

        fun <E> createError(error: E): RemoteResponse<Nothing, E> = Error(error)
    }
}
