/*
 * Shows a full-screen informational dialog built from an InfoDataModel, with a header title,
 * subtitle, message and finish button. newInstance stores the model in infoDataModel.
 * onViewCreated copies the model's non-null fields into the layout and wires the close icon and
 * the finish button. The finish button dismisses the dialog and then calls the model's listener,
 * while the close icon only dismisses it.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.InfoDataModel

class InfoDialogFragment : DialogFragment() {

    /**
     * Not saved in arguments, so it is null after the system recreates the fragment and the dialog
     * then dismisses itself.
     */
    var infoDataModel: InfoDataModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_MyApp)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_info, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Wired before the null check and calls no listener. With cancelable left at its default,
        // back press also closes the dialog without onFinish.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        // Each null field leaves the layout's default text in place.
        infoDataModel?.let {
            it.title?.let { title ->
                view.findViewById<TextView>(R.id.header_title_double_text).text = title
            }
            it.subtitle?.let { subTitle ->
                view.findViewById<TextView>(R.id.header_subtitle_double_text).text = subTitle
            }
            it.message?.let { message ->
                view.findViewById<TextView>(R.id.tv_info_message).text = message
            }
            it.textButton?.let { buttonText ->
                view.findViewById<Button>(R.id.bt_info_finish).text = buttonText
            }
            view.findViewById<Button>(R.id.bt_info_finish).setOnClickListener(
                InfoClickListener(it, this@InfoDialogFragment, view)
            )
        } ?: run {
            dismiss()

        }

    }

    class InfoClickListener(
        private val model: InfoDataModel,
        private val fragment: InfoDialogFragment,
        view: View
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Dismissal is requested before the model's listener runs.
            fragment.dismiss()
            model.listener?.onFinish()
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance(infoDataModel: InfoDataModel): InfoDialogFragment {
            return InfoDialogFragment().apply {
                this.infoDataModel = infoDataModel
            }
        }
    }

    interface InfoListener {
        fun onFinish()
    }
}
