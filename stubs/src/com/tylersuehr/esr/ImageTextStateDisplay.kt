// Stand-in for the EmptyStateRecyclerView library (com.tylersuehr.esr), not served by any registry: only the members this app calls.
package com.tylersuehr.esr

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.content.ContextCompat

/** Draws an image with a title and a message below it, centred in the list. */
class ImageTextStateDisplay(
    context: Context,
    val imageRes: Int,
    val title: String,
    val message: String
) : StateDisplay {

    private val density = context.resources.displayMetrics.density

    /** Loaded on first draw; null when the resource cannot be loaded. */
    val image: Drawable? by lazy {
        runCatching { ContextCompat.getDrawable(context, imageRes) }.getOrNull()
    }

    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 20 * density
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }

    private val messagePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = 16 * density
        textAlign = Paint.Align.CENTER
    }

    override fun onDrawState(view: EmptyStateRecyclerView, canvas: Canvas) {
        val centerX = view.width / 2f
        var y = view.height / 3f
        image?.let {
            val half = (48 * density).toInt()
            it.setBounds(centerX.toInt() - half, y.toInt() - 2 * half, centerX.toInt() + half, y.toInt())
            it.draw(canvas)
        }
        y += 32 * density
        canvas.drawText(title, centerX, y, titlePaint)
        y += 28 * density
        canvas.drawText(message, centerX, y, messagePaint)
    }
}
