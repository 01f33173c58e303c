/*
 * Carries the three fields that Finish serializes into its single JSON parameter.
 */
package com.renrenex.taxi.driver.networking.socket

data class FinishDto(val confirmationCode: Int, val distance: Int, val log: String)
