/*
 * Shows the terms of use on the shared generic settings layout. The title is set to the
 * terms-of-use label and the body to the generic long text resource, and tapping the close icon
 * calls the activity's onBackPressed.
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

class TermsOfUseSettingsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.generic_text_settings_layout, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<TextView>(R.id.title_generic_text_settings)
            .setText(getString(R.string.btn_txt_terms_of_use))

        view.findViewById<TextView>(R.id.message_generic_text_settings)
            .setText(getString(R.string.txt_large_generic))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
