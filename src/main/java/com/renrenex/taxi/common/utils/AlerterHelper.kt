/*
 * Shows Alerter banners for errors, warnings and information, each with its own title, icon and
 * background colour.
 */
package com.renrenex.taxi.common.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.renrenex.taxi.common.R
import com.tapadoo.alerter.Alerter

object AlerterHelper {
    @JvmStatic
    fun showError(context: Context?, message: String?) {
        // The context is cast to AppCompatActivity and both arguments are force-unwrapped, so a
        // null context, a null message or a non-AppCompatActivity context throws instead of
        // showing a banner.
        val activity = context as AppCompatActivity?
        Alerter.create(activity!!).setTitle(R.string.error).setText(message!!).setIcon(R.drawable.ic_error)
            .setBackgroundColorRes(R.color.accent_red)
            .show()
    }

    @JvmStatic
    fun showWarning(context: Context?, message: String?) {
        val activity = context as AppCompatActivity?
        Alerter.create(activity!!).setTitle(R.string.warning).setText(message!!).setIcon(R.drawable.ic_warning)
            .setBackgroundColorRes(R.color.accent_orange).show()
    }

    @JvmStatic
    fun showInfo(context: Context?, message: String?) {
        val activity = context as AppCompatActivity?
        Alerter.create(activity!!).setTitle(R.string.info).setText(message!!).setIcon(R.drawable.ic_info)
            .setBackgroundColorRes(R.color.accent_cyan)
            .show()
    }
}
