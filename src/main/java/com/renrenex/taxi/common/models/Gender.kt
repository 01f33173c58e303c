/*
 * Enumerates gender values, each serialized by Moshi under its lowercase name.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.Json

enum class Gender {
    @field:Json(name = "unknown")
    unknown,

    @field:Json(name = "male")
    male,

    @field:Json(name = "female")
    female
}
