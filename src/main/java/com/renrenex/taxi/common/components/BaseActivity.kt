/*
 * Base activity that gives subclasses a session store, a Volley request queue and helpers for the
 * toolbar title. Preferences reads and writes the token, driver and rider in the private "session"
 * preferences file. It stores the two model objects as JSON through Adapters.moshi. The queue is
 * kept in the companion object, so activity instances reuse the first queue that was created.
 */
package com.renrenex.taxi.common.components

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.renrenex.taxi.common.models.Driver
import com.renrenex.taxi.common.models.Rider
import com.renrenex.taxi.common.utils.Adapters

open class BaseActivity : AppCompatActivity() {
    /**
     * The signed-in user's session, kept in the shared preferences.
     */
    class Preferences(context: Context) {
        private val store = context.getSharedPreferences("session", Context.MODE_PRIVATE)

        /**
         * Setting null clears the key, because SharedPreferences treats putString with null as a
         * remove. apply writes to disk in the background, but a later get already sees the new
         * value.
         */
        var token: String?
            get() = store.getString("token", null)
            set(value) = store.edit().putString("token", value).apply()

        /**
         * A missing key gives null. Stored JSON that Moshi cannot parse makes fromJson throw.
         */
        var driver: Driver?
            get() = store.getString("driver", null)?.let { Adapters.moshi.adapter(Driver::class.java).fromJson(it) }
            set(value) = store.edit().putString("driver", value?.let { Adapters.moshi.adapter(Driver::class.java).toJson(it) }).apply()

        var rider: Rider?
            get() = store.getString("rider", null)?.let { Adapters.moshi.adapter(Rider::class.java).fromJson(it) }
            set(value) = store.edit().putString("rider", value?.let { Adapters.moshi.adapter(Rider::class.java).toJson(it) }).apply()
    }

    /**
     * This is lazy so that getSharedPreferences runs on first use, after the activity has a
     * context, and not during construction.
     */
    val preferences by lazy { Preferences(this) }

    companion object {
        /**
         * The queue is static, so it lasts for the process. It is built from applicationContext,
         * so it does not hold on to any one activity.
         */
        private var queue: RequestQueue? = null
    }

    /** The app's one Volley queue: a queue's threads run until it is stopped, so no call makes its own. */
    val requestQueue: RequestQueue
        get() = queue ?: Volley.newRequestQueue(applicationContext).also { queue = it }

    fun initializeToolbar(title: String) {
        // When the theme provides no action bar, supportActionBar is null and this call does
        // nothing.
        supportActionBar?.title = title
    }

    fun initializeToolbar(@StringRes title: Int) = initializeToolbar(getString(title))
}
