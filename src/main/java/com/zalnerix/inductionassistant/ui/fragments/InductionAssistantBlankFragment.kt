/*
 * Shows a fixed layout with no logic of its own; the view is inflated without attaching it to the
 * container, because the fragment manager attaches it.
 */
package com.zalnerix.inductionassistant.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.proyecto.olympictraining.R

class InductionAssistantBlankFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_blank, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
