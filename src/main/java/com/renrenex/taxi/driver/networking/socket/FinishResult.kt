/*
 * Wraps a single boolean status flag as a plain data class.
 */
package com.renrenex.taxi.driver.networking.socket

data class FinishResult(val status: Boolean)
