package com.renrenex.taxi.common.utils

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * One modal progress dialog at a time, shown while a call is on its way.
 */
object LoadingDialog {
    private var dialog: Dialog? = null

    fun display(context: Context) {
        hide()
        dialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }
}
