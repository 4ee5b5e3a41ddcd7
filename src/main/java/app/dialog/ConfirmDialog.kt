package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.proyecto.olympictraining.R

/**
 * {@link DialogFragment} that allows to show a modal with a message that asks for confirmation before
 * proceeding with an action
 *
 */
class ConfirmDialog : DialogFragment() {
    /**
     * Set only through newInstance. If it is still null when the view is created, the dialog
     * dismisses itself.
     */
    private var mData: DialogConfirmationData? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user should press on the buttons
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_layout_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without data there is nothing to show, so the dialog closes at once rather than showing
        // the bare layout.
        mData?.let { data ->
            val title: TextView = view.findViewById(R.id.dialog_title)
            title.text = data.title
            val message: TextView = view.findViewById(R.id.dialog_message)
            message.text = data.message

            // A null cancelText or acceptText keeps the button label defined in the layout.
            if (data.cancelText != null) {
                val negativeButton = view.findViewById<TextView>(R.id.btn_cancel)
                negativeButton.text = data.cancelText
            }

            if (data.acceptText != null) {
                val positiveButton = view.findViewById<TextView>(R.id.btn_accept)
                positiveButton.text = data.acceptText
            }

            // Dismisses before notifying the listener. With a null listener, either button only
            // closes the dialog.
            view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                this.dismiss()
                data.listener?.onCancel()
            }

            view.findViewById<TextView>(R.id.btn_accept).setOnClickListener {
                this.dismiss()
                data.listener?.onAccept()
            }
        } ?: this.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Método estático para instanciar el Dialog
         *
         * @param data {@link DialogConfirmationData} model con los datos que se mostraran
         *        en el Dialog
         * @return instancia de {@link ConfirmDialog}
         */
        fun newInstance(data: DialogConfirmationData): ConfirmDialog {
            val dialog = ConfirmDialog()
            dialog.mData = data
            return dialog
        }
    }
}
