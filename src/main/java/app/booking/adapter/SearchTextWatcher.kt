/*
 * Debounces search input: every text change cancels the pending timer, and after an accepted edit
 * a new 1000 ms timer sends the stored text to the listener.
 */
package app.booking.adapter

import android.text.Editable
import android.text.TextWatcher
import java.util.Timer
import java.util.TimerTask

class SearchTextWatcher(
private val holder: FilterViewHolder,
private val items: ArrayList<HeaderAuxData>
) : TextWatcher{
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        holder.searchTimer?.cancel()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // Text equal to the stored query starts no new search, and lengths 1 or 2 leave it
        // unchanged, so "ab" never searches.
        if(items[0].text != editable.toString()){
            // Search only when the field is cleared or has at least 3 characters
            if(editable.toString().isEmpty() || editable.toString().length >= 3){
                items[0].text = editable.toString()
                holder.searchTimer = Timer()
                holder.searchTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        // Runs on the Timer's background thread.
                        holder.listener.showMessage(items[0].text)
                    }
                }, 1000)
            }
        }
    }
}
