/*
 * Builds one shared Moshi instance; LatLngAdapter is added before the reflective Kotlin factory,
 * so its types take precedence.
 */
package com.renrenex.taxi.common.utils

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class Adapters {
    companion object {
        val moshi: Moshi =
            Moshi.Builder()
                .add(LatLngAdapter())
                .add(KotlinJsonAdapterFactory())
                .build()
    }
}
