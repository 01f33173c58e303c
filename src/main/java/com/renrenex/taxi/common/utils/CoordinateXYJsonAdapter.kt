/*
 * Reads and writes CoordinateXY as a JSON object with numeric "x" and "y" fields, passing each
 * number through Moshi's Double adapter.
 */
package com.renrenex.taxi.common.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoordinateXYJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CoordinateXY>() {
  /**
   * Pre-encoded names let selectName return 0 for "x", 1 for "y" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "x")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CoordinateXY").append(')') }

  override fun fromJson(reader: JsonReader): CoordinateXY {
    var x: Double? = null
    var y: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, and a JSON null for either field throws
      // rather than being stored.
      when (reader.selectName(options)) {
        0 -> x = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field still unset after the object ends throws, so {"x":1} fails while {"x":1,"y":2,"z":3}
    // yields CoordinateXY(1.0, 2.0).
    return CoordinateXY(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CoordinateXY?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    doubleAdapter.toJson(writer, value.x)
    writer.name("y")
    doubleAdapter.toJson(writer, value.y)
    writer.endObject()
  }
}
