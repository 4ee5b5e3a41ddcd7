/*
 * Fills a diary card with the assistant's progress, which it gets through YourAssistantViewModel.
 * bindView must run first. It stores the card view that clear and the observer use, and it sets
 * the fixed title and action texts. Each clear shows the loading layout, subscribes the observer
 * to progressData and asks the view model for data. The observer detaches on its first value:
 * non-null data fills the card and shows it, while null makes the host fragment drop the ASSISTANT
 * card.
 */
package app.diary.component

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import app.diary.components.DiaryComponentListener
import app.diary.viewmodel.YourAssistantViewModel
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.home.AssistantProgressData
import com.zalnerix.common.entities.uimodel.diary.DiaryComponentEnum
import com.zalnerix.diary.ui.MainDiaryFragment

class AssistantComponent(
    private val lifecycle: LifecycleOwner,
    val navController: NavController,
    private val yourAssistantViewModel: YourAssistantViewModel
) : DiaryComponentListener {

    // Handles only the first result, then stops observing
    private val observer = object : Observer<AssistantProgressData?> {
        override fun onChanged(data: AssistantProgressData?) {
            // Detaching first limits each clear call to at most one delivery; the next clear
            // subscribes again.
            yourAssistantViewModel.progressData.removeObserver(this)
            if (data != null) {
                viewComponent.findViewById<LinearLayout>(R.id.layout_loading)?.visibility = View.GONE
                viewComponent.findViewById<TextView?>(R.id.tv_info_score_percentage_score)?.text =
                    "${data.percentageProgress}%"
                viewComponent.findViewById<TextView?>(R.id.tv_info_score_percentage_subtitle)?.text = data.name
                viewComponent.findViewById<TextView?>(R.id.tv_info_score_porcentage_subscore)?.text =
                    viewComponent.context.getString(
                        R.string.txt_assistant_jobs_completed,
                        data.completedTasks,
                        data.totalTasks
                    )
                // Uses the same number as the percentage text, so 42 shows "42%" and fills the bar
                // to 42.
                viewComponent.findViewById<ProgressBar>(R.id.pb_info_score_percentage).progress =
                    data.percentageProgress
                // The card navigates to booking detail only once data has arrived.
                viewComponent.setOnClickListener(BookingDetailClickListener(this@AssistantComponent))
                viewComponent.findViewById<View>(R.id.content_layout).visibility = View.VISIBLE
            } else {
                (lifecycle as MainDiaryFragment).removeComponent(DiaryComponentEnum.ASSISTANT)
            }
        }
    }

    /**
     * Set by bindView; touching it in clear or in the observer before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewComponent: View

    override fun bindView(viewComponent: View) {
        this.viewComponent = viewComponent
        viewComponent.findViewById<TextView>(R.id.tv_info_score_percentage_title).text =
            viewComponent.context.getString(R.string.txt_your_assistant_header)
        viewComponent.findViewById<TextView>(R.id.tv_info_score_percentage_text_action).text =
            this.viewComponent.context.getString(R.string.txt_completed)
    }

    override fun clear() {
        viewComponent.findViewById<LinearLayout?>(R.id.layout_loading)?.visibility = View.VISIBLE
        viewComponent.findViewById<View>(R.id.content_layout).visibility = View.INVISIBLE
        viewComponent.findViewById<View>(R.id.content_layout_not_data).visibility = View.GONE
        // Observing before the request lets the observer catch the response. The lifecycle owner
        // must be a MainDiaryFragment, since the null case casts it to one.
        yourAssistantViewModel.progressData.observe(lifecycle, observer)
        yourAssistantViewModel.requestYourAssistantData()
    }

    override fun getComponentType(): DiaryComponentEnum = DiaryComponentEnum.ASSISTANT
}
