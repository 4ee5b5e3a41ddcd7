/*
 * Holds a language row; the adapter looks up its views by id on each bind.
 */
package app.settings.language

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view)
