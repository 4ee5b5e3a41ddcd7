/*
 * Long-press handler for the template grid that shows a short toast with the template's objetivo
 * and descripcion, joined by " | ". The position indexes the list passed in.
 */
package app.obsalin.ui.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.zalnerix.common.entities.api.obsalin.Templates
import com.zalnerix.obsalin.ui.fragment.ObsaLinFragment

class TemplateItemLongClickListener(
    private val fragment: ObsaLinFragment,
    private val templates: ArrayList<Pair<Templates, String>>
) : AdapterView.OnItemLongClickListener {

    override fun onItemLongClick(
        adapter: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ): Boolean {
        val template = templates[position].first
        Toast.makeText(
            fragment.context,
            "${template.objetivo} | ${template.descripcion}",
            Toast.LENGTH_SHORT
        ).show()
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true
    }

}
