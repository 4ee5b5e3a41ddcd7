/*
 * Shows a static text screen on the shared generic settings layout. Its title is set to the
 * privacy policy label and its body to a generic long text string, and the close icon goes back
 * through the activity.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.proyecto.olympictraining.R

class PrivacyPolicyFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.generic_text_settings_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<TextView>(R.id.title_generic_text_settings)
            .setText(getString(R.string.btn_txt_privacy_policy))

        // The body uses the same string resource as the terms-of-use screen, so in the shown code
        // the two screens differ only in their title.
        view.findViewById<TextView>(R.id.message_generic_text_settings)
            .setText(getString(R.string.txt_large_generic))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
