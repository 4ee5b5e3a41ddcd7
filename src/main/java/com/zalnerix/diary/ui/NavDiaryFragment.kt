/*
 * Shows the diary screen by inflating its layout, and reports a home screen view to Firebase
 * Analytics.
 */
package com.zalnerix.diary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R

class NavDiaryFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nav_diary, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logging in onCreate counts once per fragment instance, not each time its view is
        // rebuilt.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "View_HomeScreen",
            null
        )
    }
}
