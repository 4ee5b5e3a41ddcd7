/*
 * Holder for the poll footer that also acts as the toggle listener, turning the send button on or
 * off when notified.
 */
package app.adapter

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.diary.polls.PollToggleListener
import com.proyecto.olympictraining.R

class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view), PollToggleListener {

    override fun onPollToggled(enabled: Boolean) {
        itemView.findViewById<Button>(R.id.btn_send_poll).apply {
            isEnabled = enabled
        }
    }
}
