// Stand-in for the Alerter library (com.tapadoo.alerter), not served by any registry: only the members this app calls.
package com.tapadoo.alerter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Shows a banner (icon, title, text) at the top of the activity's content view. The banner goes
 * away when tapped or after DURATION_MILLIS; a new banner replaces the one shown before it.
 */
class Alerter private constructor(private val activity: Activity) {

    companion object {
        const val DURATION_MILLIS = 3000L

        /** The banner on screen, or null when none is shown. */
        @JvmStatic
        var current: View? = null
            private set

        /** The title and text views of the last banner shown, kept after it goes away. */
        @JvmStatic
        var lastTitleView: TextView? = null
            private set

        @JvmStatic
        var lastTextView: TextView? = null
            private set

        @JvmStatic
        fun create(activity: Activity): Alerter = Alerter(activity)

        private fun remove(banner: View) {
            (banner.parent as? ViewGroup)?.removeView(banner)
            if (current === banner) {
                current = null
            }
        }
    }

    @StringRes
    private var titleRes = 0
    private var text: CharSequence = ""
    @DrawableRes
    private var iconRes = 0
    @ColorRes
    private var backgroundColorRes = 0

    fun setTitle(@StringRes titleRes: Int): Alerter = apply { this.titleRes = titleRes }

    fun setText(text: CharSequence): Alerter = apply { this.text = text }

    fun setIcon(@DrawableRes iconRes: Int): Alerter = apply { this.iconRes = iconRes }

    fun setBackgroundColorRes(@ColorRes colorRes: Int): Alerter = apply { this.backgroundColorRes = colorRes }

    fun show() {
        activity.runOnUiThread { showNow() }
    }

    private fun showNow() {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val padding = (16 * activity.resources.displayMetrics.density).toInt()

        val banner = LinearLayout(activity)
        banner.orientation = LinearLayout.VERTICAL
        banner.setPadding(padding, padding, padding, padding)
        if (backgroundColorRes != 0) {
            banner.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes))
        }

        val icon = ImageView(activity)
        if (iconRes != 0) {
            icon.setImageResource(iconRes)
        }
        banner.addView(icon)

        val titleView = TextView(activity)
        titleView.setTextColor(Color.WHITE)
        titleView.setTypeface(titleView.typeface, Typeface.BOLD)
        if (titleRes != 0) {
            titleView.setText(titleRes)
        }
        banner.addView(titleView)

        val textView = TextView(activity)
        textView.setTextColor(Color.WHITE)
        textView.text = text
        banner.addView(textView)

        current?.let { remove(it) }
        content.addView(
            banner,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
        current = banner
        lastTitleView = titleView
        lastTextView = textView

        banner.setOnClickListener { remove(banner) }
        banner.postDelayed({ remove(banner) }, DURATION_MILLIS)
    }
}
