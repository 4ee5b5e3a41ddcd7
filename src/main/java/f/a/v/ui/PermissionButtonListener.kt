/*
 * Click handler that hides ReadQrFragment's permission snackbar with an animation and then asks
 * the activity for the camera permission; customSnackbar must already be set by onViewCreated.
 */
package f.a.v.ui

import android.Manifest
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.proyecto.olympictraining.R

class PermissionButtonListener(
    val activity: FragmentActivity,
    val fragment: ReadQrFragment
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        fragment.let {
            it.customSnackbar.apply {
                startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.anim_bottom_down
                    )
                )
                visibility = View.GONE
            }
            // Uses the same request code as ReadQrFragment.onResume, so both requests report back
            // under one code.
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.CAMERA), 101
            )
        }
    }
}
