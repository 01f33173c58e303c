/*
 * Plain x/y pair of doubles, serialized by a generated Moshi adapter.
 */
package com.renrenex.taxi.common.utils

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoordinateXY(
  val x: Double,
  val y: Double
)
