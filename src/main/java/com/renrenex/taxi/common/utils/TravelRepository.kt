/*
 * Saves and loads each app's travel in the private "travel" preferences file, keyed by the app
 * type's name and encoded with the shared Moshi adapter.
 */
package com.renrenex.taxi.common.utils

import android.content.Context
import com.renrenex.taxi.common.models.Request

/**
 * The current travel of each app, kept in the shared preferences as JSON.
 */
object TravelRepository {
    enum class AppType { DRIVER, RIDER }

    private val adapter = Adapters.moshi.adapter(Request::class.java)

    fun get(context: Context, appType: AppType): Request? {
        val json = context.getSharedPreferences("travel", Context.MODE_PRIVATE).getString(appType.name, null)
        return json?.let { adapter.fromJson(it) }
    }

    /**
     * apply writes to disk in the background, but a get right after it already sees the new value.
     */
    fun set(context: Context, appType: AppType, request: Request) {
        context.getSharedPreferences("travel", Context.MODE_PRIVATE).edit()
            .putString(appType.name, adapter.toJson(request)).apply()
    }
}
