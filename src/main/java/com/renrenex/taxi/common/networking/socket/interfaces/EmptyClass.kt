/*
 * Declares a class with no members, state or behaviour.
 */
package com.renrenex.taxi.common.networking.socket.interfaces

class EmptyClass {
}
