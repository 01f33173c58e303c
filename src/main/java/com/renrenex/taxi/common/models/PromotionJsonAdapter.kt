/*
 * Converts Promotion objects to and from JSON objects through Moshi, handing each field's value to
 * a typed adapter built once from the supplied Moshi instance. Reading matches each key by its
 * index in a fixed name list and skips unknown keys. Only fields present in the input are copied,
 * so absent ones keep Promotion's own initial values. Writing emits all seven keys in one fixed
 * order.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromotionJsonAdapter(moshi: Moshi) : JsonAdapter<Promotion>() {
    /**
     * The position of each name here is the branch number used in fromJson's when, so reordering
     * names would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("daysLeft", "description",
            "expirationTimestamp", "id", "media", "startTimestamp", "title")

    /**
     * This single Int adapter serves both daysLeft and id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "daysLeft")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "description")

    /**
     * This single Long adapter serves both expirationTimestamp and startTimestamp.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "expirationTimestamp")

    private val nullableMediaAdapter: JsonAdapter<Media?> = moshi.adapter<Media?>(Media::class.java,
            emptySet(), "media")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Promotion").append(')')
    }

    override fun fromJson(reader: JsonReader): Promotion {
        // For the non-null fields, a local that is still null means the key was never seen.
        var daysLeft: Int? = null
        var description: String? = null
        // For nullable fields, the Set flags tell a key that is present with a null value apart
        // from a key that is absent, because null is itself a valid value here.
        var descriptionSet = false
        var expirationTimestamp: Long? = null
        var id: Int? = null
        var media: Media? = null
        var mediaSet = false
        var startTimestamp: Long? = null
        var title: String? = null
        var titleSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for this field throws via Util.unexpectedNull instead of falling
                    // back to the default; id and both timestamps behave the same way.
                    daysLeft = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daysLeft"
                            , "daysLeft", reader)
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }
                2 -> {
                    expirationTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expirationTimestamp",
                            "expirationTimestamp", reader)
                }
                3 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                4 -> {
                    media = nullableMediaAdapter.fromJson(reader)
                    mediaSet = true
                }
                5 -> {
                    startTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTimestamp",
                            "startTimestamp", reader)
                }
                6 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":5,"title":null} yields id 5 and title null, while every other property
        // keeps the value Promotion() starts with.
        return Promotion().apply {
            this.daysLeft = daysLeft ?: this.daysLeft
            this.description = if (descriptionSet) description else this.description
            this.expirationTimestamp = expirationTimestamp ?: this.expirationTimestamp
            this.id = id ?: this.id
            this.media = if (mediaSet) media else this.media
            this.startTimestamp = startTimestamp ?: this.startTimestamp
            this.title = if (titleSet) title else this.title
        }
    }

    override fun toJson(writer: JsonWriter, value: Promotion?) {
        // A null Promotion is rejected here, so callers must wrap this adapter with nullSafe() to
        // write nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("daysLeft")
        intAdapter.toJson(writer, value.daysLeft)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("expirationTimestamp")
        longAdapter.toJson(writer, value.expirationTimestamp)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("media")
        nullableMediaAdapter.toJson(writer, value.media)
        writer.name("startTimestamp")
        longAdapter.toJson(writer, value.startTimestamp)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
