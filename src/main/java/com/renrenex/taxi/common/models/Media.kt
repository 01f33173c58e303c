/*
 * Holds a media reference: its address, whether that path is relative or absolute, and optional
 * metadata.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class Media(var address: String, var pathType: PathType) : Serializable {
    enum class PathType {
        @field:Json(name = "relative")
        relative,

        @field:Json(name = "absolute")
        absolute
    }

    /**
     * Stays 0 unless the parsed JSON supplies an id.
     */
    var id = 0
    var privacyLevel: String? = null
    var title: String? = null
}
