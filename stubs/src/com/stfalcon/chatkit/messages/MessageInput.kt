// Stand-in for the chatkit library (com.stfalcon.chatkit), not served by any registry: only the members this app calls.
package com.stfalcon.chatkit.messages

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

/**
 * A text field with a send button. A click on the button passes non-blank text to the InputListener
 * and clears the field when the listener returns true.
 */
class MessageInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface InputListener {
        fun onSubmit(input: CharSequence): Boolean
    }

    val inputEditText: EditText = EditText(context)
    val button: Button = Button(context)
    private var inputListener: InputListener? = null

    init {
        orientation = HORIZONTAL
        addView(inputEditText, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        button.text = "Send"
        button.setOnClickListener { submit() }
        addView(button, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setInputListener(inputListener: InputListener?) {
        this.inputListener = inputListener
    }

    private fun submit() {
        val text = inputEditText.text.toString()
        if (text.isNotBlank() && inputListener?.onSubmit(text) == true) {
            inputEditText.setText("")
        }
    }
}
