/*
 * Fragment that only inflates a static layout and has no logic of its own.
 */
package com.zalnerix.common.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.proyecto.olympictraining.R

class BlankFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container here, because the fragment system adds it
        // itself.
        return inflater.inflate(R.layout.fragment_blank, container, false)
    }
}
