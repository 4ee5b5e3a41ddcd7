/*
 * Shows a frameless, non-cancelable loading overlay that tints the status bar semi-transparent
 * white while its view exists and turns it gray when the view is destroyed. It records pauses in
 * wasPaused and dismisses itself on the next resume. As a result the first resume after showing
 * leaves it up, while a resume after a pause, or the first resume after restoration, closes it.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.proyecto.olympictraining.R

class LoadingDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogLoadingStyle_SemiTransparent)
        isCancelable = false
        // A new show starts unpaused; a dialog restored by the system has no AutoDismisser and closes on resume.
        wasPaused = savedInstanceState != null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_loading_layout, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // getColor with a theme argument exists only from API 23; older versions use the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            dialog?.window?.statusBarColor = resources.getColor(R.color.white_semi_transparent, null)
        } else {
            dialog?.window?.statusBarColor = resources.getColor(R.color.white_semi_transparent)
        }
    }

    override fun onDestroyView() {
        // Recolors before super, while dialog is still non-null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            dialog?.window?.statusBarColor = resources.getColor(R.color.gray, null)
        } else {
            dialog?.window?.statusBarColor = resources.getColor(R.color.gray)
        }
        super.onDestroyView()
    }

    /**
     * Example: after show and the first resume it stays false. Backgrounding sets it true in
     * onPause, so the following onResume dismisses.
     */
    private var wasPaused = false

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume after a pause, so a spinner left showing after returning to the
        // screen can close itself.
        if (isAdded && wasPaused) {
            dismiss()
        }
    }
}
