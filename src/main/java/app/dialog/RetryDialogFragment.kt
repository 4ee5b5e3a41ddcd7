/*
 * Shows a non-cancelable retry prompt whose title and message replace the layout's text only when
 * non-null. newInstance sets the fields before the fragment is shown. Each button dismisses first
 * and then calls listener: onCancel for close and onAccept for try again.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.proyecto.olympictraining.R

/**
 * {@link DialogFragment} that allows to show a modal with a message that asks gives the opportunity
 * to try the action that failed
 *
 */
class RetryDialogFragment : DialogFragment() {
    /**
     * Set through newInstance and kept as plain properties, so a recreated fragment has no
     * listener and its buttons only dismiss.
     */
    var listener: ObligationListener? = null

    var title: String? = null
    var message: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user should press on the buttons
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_modal_layout_try_again, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        title?.let {
            view.findViewById<TextView>(R.id.dialog_title).text = it
        }

        message?.let {
            view.findViewById<TextView>(R.id.dialog_message).text = it
        }


        view.findViewById<TextView>(R.id.btn_close).setOnClickListener {
            this.dismiss()
            listener?.onCancel()
        }

        // Dismissing before onAccept means the listener runs after this dialog has been asked to
        // close.
        view.findViewById<TextView>(R.id.btn_try_again).setOnClickListener {
            this.dismiss()
            listener?.onAccept()
        }
    }

    companion object {
        fun newInstance(title: String?, message: String?, listener: ObligationListener?) =
            RetryDialogFragment().also {
                it.title = title
                it.message = message
                it.listener = listener
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
