/*
 * Drives the two-step permission flow before Fit data can be read: first the runtime permissions
 * listed by FitnessHelper, then the Google account's Fit permission. Both requests are issued
 * through the fragment, so their answers return to it under request codes 12123 and 12124.
 * permissionResult is posted here only when nothing needs asking.
 */
package app.profile.progress

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.common.format.FitnessHelper
import app.common.format.SingleLiveEvent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn

class FitPermissionViewModel(
    private val fragment: Fragment
) : ViewModel() {

    private var permissionRequester = FitnessHelper(fragment)

    val permissionResult = SingleLiveEvent<Boolean>()

    /**
     * Asks for the runtime permissions first (12123); once they are granted, for the account's
     * Fit permission.
     */
    fun requestPermissions() {
        val context = permissionRequester.fragment.requireContext()
        // An empty permission list passes all() and goes straight to the account check.
        if (permissionRequester.permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }) {
            requestAuthorization()
        } else {
            permissionRequester.fragment.requestPermissions(
                permissionRequester.permissions.toTypedArray(),
                12123
            )
        }
    }

    /**
     * The account's Fit permission (12124); an account that already holds it succeeds at once.
     */
    fun requestAuthorization() {
        val account = GoogleSignIn.getAccountForExtension(
            permissionRequester.fragment.requireContext(),
            FitnessHelper.fitnessOptions
        )
        if (GoogleSignIn.hasPermissions(account, FitnessHelper.fitnessOptions)) {
            permissionResult.value = true
        } else {
            GoogleSignIn.requestPermissions(permissionRequester.fragment, 12124, account, FitnessHelper.fitnessOptions)
        }
    }

    fun initGFiInstance() {
        // Replaces the helper with a new one built from the same fragment.
        permissionRequester = FitnessHelper(fragment)
    }

}
