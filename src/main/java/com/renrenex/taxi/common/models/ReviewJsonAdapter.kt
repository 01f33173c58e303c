/*
 * Converts Review objects to and from JSON objects with the keys score, review and id. Reading
 * stores each key in a nullable local and builds the Review only after the object closes. Writing
 * emits the three keys in a fixed order. Both directions share the options table and the Int and
 * String adapters obtained from the Moshi instance.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public  class ReviewJsonAdapter(moshi: Moshi) : JsonAdapter<Review>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is score, 1 is review and 2
   * is id.
   */
  private  val options: JsonReader.Options = JsonReader.Options.of("score", "review", "id")

  private  val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.javaPrimitiveType, emptySet(), "score")

  private  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "review")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Review").append(')') }

  override fun fromJson(reader: JsonReader): Review {
    var score: Int? = null
    var review: String? = null
    var id: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once instead of counting as absent, and a repeated key
        // overwrites the earlier value.
        0 -> score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score",
            reader)
        1 -> review = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("review",
            "review", reader)
        2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws here, so all three fields are required.
    return Review(
        score = score ?: throw Util.missingProperty("score", "score", reader),
        review = review ?: throw Util.missingProperty("review", "review", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: Review?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("score")
    intAdapter.toJson(writer, value.score)
    writer.name("review")
    stringAdapter.toJson(writer, value.review)
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
