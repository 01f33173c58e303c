// Stand-in for the EmptyStateRecyclerView library (com.tylersuehr.esr), not served by any registry: only the members this app calls.
package com.tylersuehr.esr

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that draws the StateDisplay registered for the invoked state on top of its
 * content. Nothing is drawn for STATE_OK or for a state without a display.
 */
class EmptyStateRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        const val STATE_LOADING = 0
        const val STATE_EMPTY = 1
        const val STATE_ERROR = 2
        const val STATE_OK = 3
    }

    private val displays = HashMap<Int, StateDisplay>()

    /** The state last passed to invokeState, STATE_OK at first. */
    var state: Int = STATE_OK
        private set

    /** The display drawn for the current state, or null when nothing is drawn. */
    val currentDisplay: StateDisplay?
        get() = if (state == STATE_OK) null else displays[state]

    fun setStateDisplay(state: Int, display: StateDisplay) {
        displays[state] = display
        if (state == this.state) {
            invalidate()
        }
    }

    fun invokeState(state: Int) {
        this.state = state
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        currentDisplay?.onDrawState(this, canvas)
    }
}
