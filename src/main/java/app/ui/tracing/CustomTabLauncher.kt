/*
 * Opens a selected URL in a browser custom tab with the corporate toolbar color, and shows a toast
 * if launching fails.
 */
package app.ui.tracing

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.healthtest.adapter.UnitSelectionListener
import app.ui.helpers.ViewHelper
import com.proyecto.olympictraining.R
import androidx.fragment.app.Fragment

/**
 * Lanzador de tabs personalizada para la navegación
 */
class CustomTabLauncher(private val owner: Fragment) : UnitSelectionListener {

    override fun onUnitSelected(urlDownload: String) {
        // requireContext sits outside the try, so calling this while the fragment is detached
        // throws instead of showing the toast.
        val context = owner.requireContext()
        try {
            val builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.corporate_color))
            val customTabsIntent = builder.build()
            customTabsIntent.intent.data = Uri.parse(urlDownload)
            ContextCompat.startActivity(context, customTabsIntent.intent, null)
        } catch (e: Exception) {
            ViewHelper.showToast(context, R.string.txt_url_browser_not_found, context, 1)
        }
    }
}
