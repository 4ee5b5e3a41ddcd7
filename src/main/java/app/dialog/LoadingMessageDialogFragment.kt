/*
 * Shows a frameless, non-cancelable loading screen with a message layout and a white status bar
 * while its view exists, turning the bar gray once the view is destroyed. Unlike the plain loading
 * dialog it keeps no pause state and never dismisses itself, so the code that shows it must
 * dismiss it.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.proyecto.olympictraining.R

class LoadingMessageDialogFragment : DialogFragment() {

    interface LoadingMessageListener {
        fun onDismiss()
        fun onMessage(message: String)
        fun onRetry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogLoadingStyle_White)
        // Back press does not close it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_loading_message_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The two-argument getColor needs API 23; earlier versions fall back to the deprecated
        // form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            dialog?.window?.statusBarColor = resources.getColor(R.color.white, null)
        } else {
            dialog?.window?.statusBarColor = resources.getColor(R.color.white)
        }
    }

    override fun onDestroyView() {
        // Done before super, while the dialog and its window still exist.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            dialog?.window?.statusBarColor = resources.getColor(R.color.gray, null)
        } else {
            dialog?.window?.statusBarColor = resources.getColor(R.color.gray)
        }
        super.onDestroyView()
    }
}
