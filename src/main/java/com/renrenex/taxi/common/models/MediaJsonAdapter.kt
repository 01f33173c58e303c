/*
 * Converts Media to and from JSON objects with Moshi, matching keys by their position in a fixed
 * name list and handing each value to an adapter for its type. Parsing collects fields into
 * locals, builds Media from the two required ones, then copies the optional ones onto it. Writing
 * emits all five keys in a fixed order.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * class Media (
 *   var address: String,
 *   var pathType: PathType
 * ) : Serializable {
 *   var id = 0
 *   var privacyLevel : String? = null
 *   var title: String? = null
 * }
 * ```
 */
class MediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Media>() {

    /**
     * The order here fixes the indices matched in fromJson's when branches, so address is 0 and
     * title is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "address",
            "pathType",
            "id",
            "privacyLevel",
            "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "address")

    private val pathTypeAdapter: JsonAdapter<Media.PathType> =
            moshi.adapter(Media.PathType::class.java, emptySet(), "pathType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "privacyLevel")

    /**
     * Capacity 27 is the exact length of GeneratedJsonAdapter(Media): 21 + 5 + 1 characters.
     */
    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Media").append(')')
        }

    override fun fromJson(reader: JsonReader): Media {
        var address: String? = null
        var pathType: Media.PathType? = null
        var id: Int? = null
        var privacyLevel: String? = null
        var title: String? = null
        // These flags tell an absent key from an explicit null, so only keys present in the JSON
        // overwrite the defaults.
        var privacyLevel_set = false
        var title_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields reject a JSON null at once by throwing, rather than waiting
                // until construction.
                0 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
                        "address", reader)
                1 -> pathType = pathTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pathType",
                        "pathType", reader)
                2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> {
                    privacyLevel = nullableStringAdapter.fromJson(reader)
                    privacyLevel_set = true
                }
                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    title_set = true
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields are ignored
                    // instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing address or pathType throws here; an absent id leaves the default of 0.
        return Media(
                address = address ?: throw Util.missingProperty("address", "address", reader),
                pathType = pathType ?: throw Util.missingProperty("pathType", "pathType", reader)
        ).also { o ->
            id?.let { o.id = it }
            if (privacyLevel_set) {
                o.privacyLevel = privacyLevel
            }
            if (title_set) {
                o.title = title
            }
        }
    }

    /**
     * Nulls throw here; wrapping the adapter with nullSafe() handles them before this method is
     * reached.
     */
    override fun toJson(writer: JsonWriter, value: Media?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("pathType")
        pathTypeAdapter.toJson(writer, value.pathType)
        writer.name("id")
        // The id is always written, while null privacyLevel or title entries appear only if the
        // writer serializes nulls.
        intAdapter.toJson(writer, value.id)
        writer.name("privacyLevel")
        nullableStringAdapter.toJson(writer, value.privacyLevel)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
