// Stand-in for the chatkit library (com.stfalcon.chatkit), not served by any registry: only the members this app calls.
package com.stfalcon.chatkit.messages

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical RecyclerView for chat messages. The layout is reversed, so adapter position 0 (the
 * newest message) is drawn at the bottom, as in a chat.
 */
class MessagesList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, true)
    }

    fun setAdapter(adapter: MessagesListAdapter<*>) {
        super.setAdapter(adapter)
    }
}
