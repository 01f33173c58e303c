// Stand-in for the chatkit library (com.stfalcon.chatkit), not served by any registry: only the members this app calls.
package com.stfalcon.chatkit.messages

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.commons.models.IMessage

/**
 * Shows each message's text in a TextView row. Position 0 holds the newest message; messages sent
 * by senderId are aligned to the end of the row, the others to the start.
 */
class MessagesListAdapter<MESSAGE : IMessage>(
    val senderId: String,
    val imageLoader: ImageLoader?
) : RecyclerView.Adapter<MessagesListAdapter.ViewHolder>() {

    private val items = mutableListOf<MESSAGE>()
    private var recyclerView: RecyclerView? = null

    /** The messages in adapter order, newest first. */
    val messages: List<MESSAGE>
        get() = items.toList()

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** Puts message at position 0 and, if scroll is true, scrolls the list to it. */
    fun addToStart(message: MESSAGE, scroll: Boolean) {
        items.add(0, message)
        notifyItemInserted(0)
        if (scroll) {
            recyclerView?.scrollToPosition(0)
        }
    }

    /** Appends older messages after the current ones, in reversed order if reverse is true. */
    fun addToEnd(messages: List<MESSAGE>, reverse: Boolean) {
        val start = items.size
        items.addAll(if (reverse) messages.reversed() else messages)
        notifyItemRangeInserted(start, messages.size)
    }

    fun clear() {
        val count = items.size
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.setPadding(padding, padding, padding, padding)
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = items[position]
        holder.textView.text = message.getText()
        // getUser() may throw for a message whose author is not known yet.
        val isOwn = runCatching { message.getUser().getId() == senderId }.getOrDefault(false)
        holder.textView.gravity = if (isOwn) Gravity.END else Gravity.START
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }
}
