/*
 * Shows the delete-account screen on a shared generic text layout. The close icon backs out
 * through the activity and the title is fixed. The body text is chosen by comparing the
 * repository's selected center id with a single literal.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.repository.ListCentersRepository
import com.proyecto.olympictraining.R
import org.koin.android.ext.android.inject

class DeleteAccountSettingsFragment : Fragment() {

    /**
     * Resolved lazily through Koin, so the repository is only obtained when value is first read in
     * onViewCreated.
     */
    private val settingsLazy = inject<ListCentersRepository>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.generic_text_settings_layout, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        view.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener { activity?.onBackPressed() }
        //UI
        view.findViewById<TextView>(R.id.title_generic_text_settings).apply {
            text = getString(R.string.btn_txt_delete_account)
        }

        // Only an exact string match with "2918" selects the alternate body text; any other value
        // falls through to the default message.
        val isPotencialUser = settingsLazy.value.getSelectedCenterId() == "2918"

        view.findViewById<TextView>(R.id.message_generic_text_settings).apply {
            val bodyText = when {
                isPotencialUser -> R.string.txt_delete_account_potential_user
                else -> R.string.txt_delete_account

            }
            text = getString(bodyText)
        }

    }
}
