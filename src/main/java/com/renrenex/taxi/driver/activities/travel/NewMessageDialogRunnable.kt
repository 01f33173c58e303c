/*
 * Builds and shows a new-message dialog for one chat message on the travel activity. It reuses the
 * back-press dialog layout and replaces its title, message and OK text. Cancel dismisses the
 * dialog, and OK dismisses it and opens the chat screen.
 */
package com.renrenex.taxi.driver.activities.travel

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.renrenex.taxi.common.activities.chat.ChatActivity
import com.renrenex.taxi.common.databinding.DialogBackpressBinding
import com.renrenex.taxi.common.models.ChatMessage
import com.renrenex.taxi.driver.R

@SuppressLint("InflateParams")
internal class NewMessageDialogRunnable(
    private val activity: TravelActivity,
    private val chatMessage: ChatMessage
) : Runnable {
    override fun run() {
        val builder = AlertDialog.Builder(activity)
        // The layout is inflated with no parent because AlertDialog supplies its own container,
        // and the lint suppression above is for this.
        val binding =
            DialogBackpressBinding.inflate(LayoutInflater.from(activity), null, false)
        builder.setView(binding.root)
        // Texts and listeners are set after show() and still take effect, because the shown dialog
        // holds these same view objects.
        val alertDialog = builder.show()
        binding.title.text = activity.getString(R.string.new_message)
        binding.message.text = chatMessage.content
        binding.btnOk.text = activity.getString(R.string.view_title)
        binding.btnCancel.setOnClickListener(DismissDialogListener(alertDialog))
        binding.btnOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                alertDialog.dismiss()
                val intent = Intent(activity, ChatActivity::class.java)
                intent.putExtra("app", "driver")
                activity.startActivity(intent)
            }

        })
    }
}
