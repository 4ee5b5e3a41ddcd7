/*
 * Turns a tap on a contact row of MainCenterFragment into an outside action chosen by the contact
 * type; the fragment comes from the ContactHost at click time, and intents go through startOrTell
 * so a missing handler app shows a toast.
 */
package app.center.ui.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.proyecto.olympictraining.R
import com.zalnerix.center.ui.MainCenterFragment
import com.zalnerix.common.entities.api.CenterContactData

internal class ContactClickListener(
        private val contact: CenterContactData,
        inflater: LayoutInflater?,
        private val host: MainCenterFragment.ContactHost)
: View.OnClickListener {

    override fun onClick(view: View) {
        // Read on each click rather than stored, so the listener uses whatever fragment the host
        // holds at that moment.
        val fragment = host.fragment
        // Positions of the contact type: phone, map, pending feature, e-mail and two web links
        when (contact.typeContact.ordinal) {
            0 ->
                contact.phoneNumber?.let {
                    startOrTell(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")))
                }
            1 ->
                if (contact.lat != null && contact.lng != null)
                    startOrTell(Intent(Intent.ACTION_VIEW,
                            Uri.parse("geo:" + contact.lat + "," + contact.lng +
                                    "?z=16&q=" + contact.lat + "," + contact.lng + "(" + contact.name + ")")))

            2 ->
                Toast.makeText(fragment.requireContext(), "Work in progress", Toast.LENGTH_SHORT).show()

            3 ->
                contact.email?.let {
                    // A mailto URI with ACTION_SENDTO limits the handlers to e-mail apps; a null
                    // address does nothing.
                    startOrTell(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$it")))
                }

            4 ->
                contact.urlSite?.let {
                    val context = fragment.requireContext()
                    try {
                        val builder = CustomTabsIntent.Builder()
                        // The Custom Tab toolbar is tinted with the corporate color before the tab
                        // is built.
                        builder.setToolbarColor(ContextCompat.getColor(context, R.color.corporate_color))
                        builder.build().launchUrl(context, Uri.parse(it))
                    } catch (e: Exception) {
                        Toast.makeText(context, context.getString(R.string.txt_url_browser_not_found),
                                Toast.LENGTH_LONG).show()
                    }
                }

            5 ->
                contact.urlSite?.let {
                    val context = fragment.requireContext()
                    try {
                        val builder = CustomTabsIntent.Builder()
                        builder.setToolbarColor(ContextCompat.getColor(context, R.color.corporate_color))
                        builder.build().launchUrl(context, Uri.parse(it))
                    } catch (e: Exception) {
                        Toast.makeText(context, context.getString(R.string.txt_url_browser_not_found),
                                Toast.LENGTH_LONG).show()
                    }
                }
        }
    }

    /** Starts the intent; with no app on the phone to handle it, a toast says so instead of crashing. */
    private fun startOrTell(intent: Intent) {
        val fragment = host.fragment
        try {
            // Only ActivityNotFoundException is caught; other failures from startActivity still
            // propagate.
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(fragment.requireContext(), "No app available to open this", Toast.LENGTH_LONG).show()
        }
    }
}
