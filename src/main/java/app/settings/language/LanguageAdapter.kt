/*
 * RecyclerView adapter that shows each language as a radio-button row and reports taps to a
 * LanguageSelectionListener. The checked state comes from each item's selected flag. The shown
 * code never changes that flag, so the caller must update the list and notify the adapter to move
 * the check.
 */
package app.settings.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.LanguageDataSettings

class LanguageAdapter(
    private val languageList: ArrayList<LanguageDataSettings>,
    private val onClickChangeLanguageListener: LanguageSelectionListener
) : RecyclerView.Adapter<LanguageViewHolder>() {

    override fun getItemCount(): Int {
        return languageList.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // Uses the position argument supplied for this bind.
        val language = languageList[position]
        holder.itemView.findViewById<RadioButton>(R.id.rb_change_language).apply {
            text = language.languageName
            isChecked = language.selected
        }
        // A new LanguageClickListener on each bind replaces the recycled row's old one, so a tap
        // reports this position's language code.
        holder.itemView.findViewById<View>(R.id.item_click_change_language)
            .setOnClickListener(LanguageClickListener(onClickChangeLanguageListener, language))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_change_language, parent, false)
        return LanguageViewHolder(view)
    }
}
