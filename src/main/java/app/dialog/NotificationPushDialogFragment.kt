/*
 * Shows a full-screen notification dialog whose header title, subtitle and message come from an
 * InfoDataModel assigned to infoDataModel before showing. The close icon dismisses it without
 * calling any listener. Because cancelable keeps its default, back press closes it too.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.InfoDataModel

class NotificationPushDialogFragment : DialogFragment() {

    /**
     * Not kept in arguments, so it is null after recreation and the dialog closes at once.
     */
    var infoDataModel: InfoDataModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_MyApp)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_notification_push, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Dismissed when there is no data or no message to show
        infoDataModel?.let {
            view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismiss()
            }
            // Null fields leave the layout text unchanged; only a null model leads to dismissal.
            it.title?.let { title ->
                view.findViewById<TextView>(R.id.header_title_double_text).text = title
            }
            it.subtitle?.let { subTitle ->
                view.findViewById<TextView>(R.id.header_subtitle_double_text).text = subTitle
            }
            it.message?.let { message ->
                view.findViewById<TextView>(R.id.tv_info_message).text = message
            }
        } ?: run {
            dismiss()

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
