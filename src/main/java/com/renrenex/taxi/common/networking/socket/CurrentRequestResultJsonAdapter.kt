/*
 * Moshi adapter that turns CurrentRequestResult into a JSON object with the keys request and
 * driverLocation, and reads it back. Both field adapters are looked up from the Moshi instance
 * once, at construction, and reused. fromJson gathers the fields into locals while it scans the
 * names, then builds the result after endObject, so the keys may arrive in any order.
 */
package com.renrenex.taxi.common.networking.socket

import com.google.android.gms.maps.model.LatLng
import com.renrenex.taxi.common.models.Request
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CurrentRequestResultJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentRequestResult>() {
    /**
     * The order here sets the selectName indices: 0 is request, 1 is driverLocation, and -1 is any
     * other key.
     */
    private val options = JsonReader.Options.of("request", "driverLocation")
    private val requestAdapter = moshi.adapter<Request>(Request::class.java, emptySet(), "request")
    private val nullableLatLngAdapter = moshi.adapter<LatLng?>(LatLng::class.java, emptySet(), "driverLocation")

    override fun fromJson(reader: JsonReader): CurrentRequestResult {
        var request: Request? = null
        var driverLocation: LatLng? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for request fails here, before the missing-property check
                // at construction is reached.
                0 -> request = requestAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("request", "request", reader)
                1 -> driverLocation = nullableLatLngAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return CurrentRequestResult(
            request ?: throw Util.missingProperty("request", "request", reader),
            driverLocation
        )
    }

    override fun toJson(writer: JsonWriter, value: CurrentRequestResult?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("request")
        requestAdapter.toJson(writer, value.request)
        writer.name("driverLocation")
        // driverLocation is always written, as a JSON null when absent.
        nullableLatLngAdapter.toJson(writer, value.driverLocation)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CurrentRequestResult)"
}
