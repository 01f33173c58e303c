// Stand-in for the EmptyStateRecyclerView library (com.tylersuehr.esr), not served by any registry: only the members this app calls.
package com.tylersuehr.esr

import android.graphics.Canvas

/** What an EmptyStateRecyclerView draws over its content while a state is invoked. */
interface StateDisplay {
    fun onDrawState(view: EmptyStateRecyclerView, canvas: Canvas)
}
