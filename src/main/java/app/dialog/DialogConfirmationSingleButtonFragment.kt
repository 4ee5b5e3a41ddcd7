/*
 * Shows a non-cancelable dialog with a title, a message and one accept button, filled from a
 * DialogConfirmationDataSingleButton that the caller assigns to data before showing it. Tapping
 * accept dismisses the dialog and then calls the listener's onAccept.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.proyecto.olympictraining.R

class DialogConfirmationSingleButtonFragment : DialogFragment() {

    /**
     * Held only in memory, not in arguments, so a fragment recreated by the system starts with
     * null and dismisses itself in onViewCreated.
     */
    var data: DialogConfirmationDataSingleButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps do not close it, so the accept button is the user's only way
        // out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_layout_confirmation_single_button, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        data?.apply {
            view.findViewById<TextView>(R.id.dialog_title).text = this.title
            view.findViewById<TextView>(R.id.dialog_message).text = this.message
            // A null acceptText keeps the button label from the layout.
            acceptText?.let {
                view.findViewById<TextView>(R.id.btn_accept).text = it
            }
            view.findViewById<TextView>(R.id.btn_accept).setOnClickListener(
                AcceptClickListener(this, this@DialogConfirmationSingleButtonFragment)
            )
        } ?: run {
            dismiss()
        }
    }

    class AcceptClickListener(
        private val data: DialogConfirmationDataSingleButton,
        private val fragment: DialogConfirmationSingleButtonFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Dismissal is requested before the callback runs, so the listener acts with the
            // dialog already closing.
            fragment.dismiss()
            data.listener?.onAccept()
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
