/*
 * Shows a non-cancelable dialog that the user can leave only by accepting, reusing the two-button
 * confirmation layout with its cancel button hidden. newInstance stores a DialogObligationData in
 * data. onViewCreated fills in the title, the message and the optional accept label. The accept
 * tap dismisses the dialog before calling ObligationAcceptListener.onAccept.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.proyecto.olympictraining.R

class ObligationDialogFragment : DialogFragment() {

    /**
     * Plain property, so an instance recreated by the system has null and dismisses itself.
     */
    var data: DialogObligationData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps are ignored.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_layout_confirmation, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        data?.apply {
            view.findViewById<TextView>(R.id.dialog_title).text = this.title
            view.findViewById<TextView>(R.id.dialog_message).text = this.message
            acceptText?.let {
                view.findViewById<TextView>(R.id.btn_accept).text = it
            }
            // GONE hides the cancel button and frees its space, leaving accept as the only button.
            view.findViewById<TextView>(R.id.btn_cancel).visibility = View.GONE
            view.findViewById<TextView>(R.id.btn_accept).setOnClickListener(
                ObligationClickListener(this, this@ObligationDialogFragment)
            )
        } ?: run {
            dismiss()
        }
    }

    class ObligationClickListener(
        private val data: DialogObligationData,
        private val fragment: ObligationDialogFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Dismissal is requested before the callback, so the listener runs with the dialog
            // already closing.
            fragment.dismiss()
            data.listener?.onAccept()
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance(data: DialogObligationData): ObligationDialogFragment {
            return ObligationDialogFragment().apply {
                this.data = data
            }
        }
    }
}
