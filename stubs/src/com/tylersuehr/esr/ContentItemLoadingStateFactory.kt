// Stand-in for the EmptyStateRecyclerView library (com.tylersuehr.esr), not served by any registry: only the members this app calls.
package com.tylersuehr.esr

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/** Makes loading displays that look like placeholder list rows. */
object ContentItemLoadingStateFactory {

    @JvmStatic
    fun newListLoadingState(context: Context): StateDisplay =
        ListLoadingStateDisplay(context.resources.displayMetrics.density)

    private class ListLoadingStateDisplay(private val density: Float) : StateDisplay {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }

        override fun onDrawState(view: EmptyStateRecyclerView, canvas: Canvas) {
            val margin = 16 * density
            val rowHeight = 72 * density
            val barHeight = 12 * density
            val radius = 4 * density
            var top = margin
            while (top + rowHeight <= view.height) {
                // Two grey bars per row, standing in for a title and a subtitle.
                canvas.drawRoundRect(margin, top, view.width * 0.7f, top + barHeight, radius, radius, paint)
                canvas.drawRoundRect(margin, top + 2 * barHeight, view.width * 0.5f, top + 3 * barHeight, radius, radius, paint)
                top += rowHeight
            }
        }
    }
}
