/*
 * Builds a result dialog entirely in code: a padded vertical LinearLayout of centred TextViews,
 * then buttons chosen by the data's type. onCreateView reads resultData, which newInstance
 * assigns, so the field must be set before the fragment is shown. Each button calls
 * dismissAllowingStateLoss and then its listener. closeAction runs only through onCancel. Because
 * resultData never goes into arguments or saved state, onCreate dismisses any instance rebuilt
 * from a saved state.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.Satisfaction
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import java.io.Serializable

/**
 * Dialog that shows a [ResultData]: its title, subtitle and texts, and the buttons its
 * [TypeResultScreen] asks for. A button runs its listener and closes the dialog; closing it any
 * other way (back, outside touch) runs closeAction. The data is held only in memory, so a
 * recreated dialog closes itself.
 */
class ResultDialogFragment : DialogFragment() {

    /**
     * The listener types extend Serializable, but the fragment never writes them to a Bundle; they
     * live only in resultData.
     */
    interface ActionListener : Serializable {
        fun onAction()
    }

    interface OptionListener : Serializable {
        fun onOptionSelected(option: Int)
    }

    interface CalendarListener : Serializable {
        fun onAddToCalendar()
    }

    interface SatisfactionListener : Serializable {
        fun onSatisfactionSelected(satisfaction: Satisfaction)
    }

    /**
     * Read once in onCreateView. Replacing it after the view exists changes onCancel's
     * closeAction, but not the buttons already built.
     */
    var resultData: ResultData = ResultData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the system rebuilt the fragment. Its resultData would be
        // the empty default, so the dialog closes rather than show blank content.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val data = resultData
        // When cancelable is false, back and outside touches do not close the dialog, so onCancel
        // and closeAction never run.
        isCancelable = data.cancelable
        val context = requireContext()
        // Converts 24 dp to pixels. At density 2.0 this is 48 px on every side; at 1.5 it is 36
        // px.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        // Skips null or empty strings, so absent texts leave no gap in the layout. The colour is
        // left unchanged when none is passed.
        fun addText(text: String?, size: Float, bold: Boolean = false, color: Int? = null) {
            if (text.isNullOrEmpty()) return
            root.addView(TextView(context).apply {
                this.text = text
                textSize = size
                gravity = Gravity.CENTER
                if (bold) setTypeface(typeface, Typeface.BOLD)
                color?.let { setTextColor(it) }
            })
        }
        fun addButton(text: String?, action: () -> Unit) {
            root.addView(Button(context).apply {
                // A null label falls back to the platform's OK string.
                this.text = text ?: getString(android.R.string.ok)
                setOnClickListener {
                    // Dismissing first closes the dialog even if the listener throws or opens
                    // another screen. The allowing-state-loss variant avoids the
                    // IllegalStateException that dismiss() raises after the host saved its state.
                    dismissAllowingStateLoss()
                    action()
                }
            })
        }
        // The when has no else branch, so a new LevelResultScreen value fails to compile here
        // until it gets a colour.
        val levelColor = when (data.level) {
            LevelResultScreen.SUCCESS -> Color.rgb(0x2E, 0x7D, 0x32)
            LevelResultScreen.WARNING -> Color.rgb(0xF9, 0xA8, 0x25)
            LevelResultScreen.ERROR -> Color.rgb(0xC6, 0x28, 0x28)
        }
        addText(data.title, 20f, bold = true, color = levelColor)
        addText(data.subtitle, 16f)
        addText(data.text1, 14f)
        // Only the stand-out variant bolds text2; text1 and text3 stay regular.
        addText(data.text2, 14f, bold = data.type == TypeResultScreen.DOUBLE_TEXT_WITH_STAND_OUT)
        addText(data.text3, 14f)

        when (data.type) {
            TypeResultScreen.DOUBLE_TEXT, TypeResultScreen.DOUBLE_TEXT_WITH_STAND_OUT ->
                addButton(data.textButton1) { data.listener1?.onAction() }
            // The second button falls back to the platform's Cancel label rather than OK.
            TypeResultScreen.DOUBLE_BUTTON_TEXT -> {
                addButton(data.textButton1) { data.listener1?.onAction() }
                addButton(data.textButton2 ?: getString(android.R.string.cancel)) { data.listener2?.onAction() }
            }
            // The index is each button's position in the list: 0, 1 or 2. A null textButton2 still
            // yields a button labelled OK that reports option 1.
            TypeResultScreen.TRIPLE_BUTTON_TEXT ->
                listOf(data.textButton1, data.textButton2, data.textButton3).forEachIndexed { index, text ->
                    addButton(text) { data.listenerOption?.onOptionSelected(index) }
                }
            // Null satisfaction entries are dropped, so two non-null values give two buttons. Each
            // label comes from that entry's resourceString.
            TypeResultScreen.SATISFACTION ->
                listOfNotNull(data.satisfaction1, data.satisfaction2, data.satisfaction3).forEach { satisfaction ->
                    addButton(getString(satisfaction.resourceString)) {
                        data.satisfactionListener?.onSatisfactionSelected(satisfaction)
                    }
                }
            // Here a missing second label falls back to OK. Its click goes to
            // addBookingCalendarListener, not to listener2.
            TypeResultScreen.ADD_BOOKING_CALENDAR -> {
                addButton(data.textButton1) { data.listener1?.onAction() }
                addButton(data.textButton2 ?: getString(android.R.string.ok)) { data.addBookingCalendarListener?.onAddToCalendar() }
            }
        }
        return root
    }

    /**
     * Runs only for back or outside-touch cancels. Button clicks dismiss without cancelling, so
     * they never trigger closeAction.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        resultData.closeAction?.onAction()
    }

    companion object {
        @JvmStatic
        fun newInstance(resultData: ResultData): ResultDialogFragment =
            ResultDialogFragment().apply { this.resultData = resultData }
    }
}
