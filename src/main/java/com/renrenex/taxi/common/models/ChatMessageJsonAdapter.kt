/*
 * Converts ChatMessage to and from JSON with Moshi. fromJson walks the object's keys and routes
 * each known key to a delegate adapter for its type. It records in a bit mask which defaulted
 * parameters were seen, then builds the message through the class's defaults constructor, which it
 * looks up once and caches. toJson writes all six properties in a fixed order and emits nulls for
 * unset nullable fields.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessage>() {

  /**
   * Key order here fixes the indices that selectName returns, which the when branches below match
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sentBy",
      "sentAt", "state", "request", "content")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "sentBy")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "sentAt")

  private val nullableRequestAdapter: JsonAdapter<Request?> =
      moshi.adapter(Request::class.java, emptySet(), "request")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "content")

  /**
   * Cached after the first lookup and volatile so other threads see the stored constructor; a race
   * merely repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ChatMessage>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ChatMessage").append(')') }

  override fun fromJson(reader: JsonReader): ChatMessage {
    var id: Long = 0
    var sentBy: String? = null
    var sentAt: Long? = null
    var state: String? = null
    var request: Request? = null
    var content: String? = null
    // Each set bit asks the defaults constructor to use parameter n's default, and a branch below
    // clears bit n once that key is read, so JSON with only id and content gives 0xfffffffe.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for id is rejected rather than falling back to 0.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sentBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          sentAt = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          state = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          request = nullableRequestAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          content = stringAdapter.fromJson(reader)
          // content has no default, so it clears no mask bit but must be present and non-null.
          if (content == null) {
            throw Util.unexpectedNull("content", "content", reader)
          }
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor, passing the mask of unset parameters
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ChatMessage> =
        this.constructorRef ?:
        ChatMessage::class.java.getDeclaredConstructor(Long::class.java, String::class.java,
            Long::class.javaObjectType, String::class.java, Request::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The trailing null fills the constructor's marker parameter; a missing content key fails
    // here.
    return localConstructor.newInstance(
        id,
        sentBy,
        sentAt,
        state,
        request,
        content ?: throw Util.missingProperty("content", "content", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatMessage?) {
    // Nullable values need this adapter wrapped with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("sentBy")
    nullableStringAdapter.toJson(writer, value.sentBy)
    writer.name("sentAt")
    nullableLongAdapter.toJson(writer, value.sentAt)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value.state)
    writer.name("request")
    nullableRequestAdapter.toJson(writer, value.request)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.endObject()
  }
}
