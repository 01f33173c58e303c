/*
 * Maps the Driver and Rider cases to lowercase plural raw strings.
 */
package com.renrenex.taxi.common.networking.socket.interfaces

enum class Namespace(val rawValue: String) {
    Driver("drivers"),
    Rider("riders");
}
