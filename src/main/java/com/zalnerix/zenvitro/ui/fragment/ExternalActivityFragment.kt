/*
 * Shows the details of one booked external activity and lets the user cancel the booking.
 * onViewCreated wires the close and cancel buttons, subscribes to the view model's taskData and
 * cancelResult, and requests data for the booking's idStaffAssignTask, sending -1 when that id is
 * null. Each taskData emission fills the labels, photo, credits, date, time range, room, staff and
 * a description tab, then fades the content in. cancelResult either finishes the activity or shows
 * an error toast. Both observers are fields that are reused if the view is recreated and removed
 * in onDestroyView.
 */
package com.zalnerix.zenvitro.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.dialog.ResultDialogFragment
import app.common.format.DateFormatter
import app.common.format.DateUtils
import app.animation.tab.TabDescriptionFragment
import app.zenvitro.ui.ExternalActivityCancelListener
import app.zenvitro.ui.ExternalActivityFragmentArgs
import app.zenvitro.ui.ExternalActivityTabListener
import app.zenvitro.viewmodel.ExternalActivityViewModel
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.ui.ToolbarComponent
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExternalActivityFragment : Fragment() {

    /** Gives the tab listener the fragment whose child fragments it swaps. */
    interface TabHost {
        val fragme: Fragment
    }

    /**
     * This anonymous TabHost returns this fragment as fragme, and it is passed to
     * ExternalActivityTabListener each time the description tab is rebuilt.
     */
    private val tabHost = object : TabHost {
        override val fragme: Fragment get() = this@ExternalActivityFragment
    }

    /**
     * Provides bookingAction, which supplies the task id, the photo URL and the duration used for
     * the end time.
     */
    val externalActivityArgs by navArgs<ExternalActivityFragmentArgs>()

    val activityViewModel: ExternalActivityViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_external_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /* Onclick view listeners */
        requireView().findViewById<ToolbarComponent>(R.id.toolbar_component)
            .findViewById<View>(R.id.iv_close).let { ivClose ->
                ivClose.setOnClickListener {
                    // Closing leaves the whole host activity rather than popping a destination.
                    activity?.finish()
                }
            }

        /* Observe external activity detail information */
        activityViewModel.taskData.observe(viewLifecycleOwner, scheduleObserver)
        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates once the
        // view is gone.
        activityViewModel.cancelResult.observe(viewLifecycleOwner, resultObserver)

        /* Observe cancel external activity button */
        requireView().findViewById<Button>(R.id.btn_cancel_external_activity).let { button ->
            button.setOnClickListener {
                // Builds a two-button warning dialog. Only the first button gets a listener, an
                // ExternalActivityCancelListener that receives this fragment.
                ResultData().apply {
                    title = getString(R.string.txt_warning)
                    subtitle = getString(R.string.txt_question_cancel_reservation)
                    text1 = getString(R.string.txt_cancel_external_activity_msg)
                    textButton1 = getString(R.string.btn_txt_yes)
                    textButton2 = getString(R.string.btn_txt_no)
                    type = TypeResultScreen.DOUBLE_BUTTON_TEXT
                    level = LevelResultScreen.WARNING
                    listener1 = ExternalActivityCancelListener(this@ExternalActivityFragment)
                }.let { result ->
                    /* Show dialog */
                    ResultDialogFragment().apply {
                        // The dialog lives in the child fragment manager under a fixed tag.
                        this.resultData = result
                    }.show(childFragmentManager, "CANCEL_EXTERNAL_ACTIVITY_DIALOG")
                }
            }
        }

        /* Requests for all external activity data */
        activityViewModel.fetchExternalActivityData(externalActivityArgs.bookingAction.idStaffAssignTask?.toInt() ?: -1)
    }

    override fun onDestroyView() {
        // The observers are removed before super, because the same instances are registered again
        // if the view is recreated.
        activityViewModel.taskData.removeObserver(scheduleObserver)
        activityViewModel.cancelResult.removeObserver(resultObserver)
        super.onDestroyView()
    }

    /**
     * The loading overlay is hidden on every emission, including a null one, so an error never
     * leaves the spinner showing.
     */
    private val scheduleObserver = Observer<GetSheduleTask?> { taskData ->
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        // A null taskData skips all binding and falls through to the error toast at the end.
        taskData?.let { value ->
            value.role?.let { role ->
                requireView().findViewById<TextView>(R.id.txt_external_activity_type).let { tv ->
                    tv.text = role.name
                }
            } ?: run {
                // With no role, the type label is hidden instead of being left blank.
                requireView().findViewById<TextView>(R.id.txt_external_activity_type).visibility =
                    View.GONE
            }
            requireView().findViewById<TextView>(R.id.tv_external_activity_title).let {
                it.text = value.task.name
            }
            // The photo URL comes from the navigation argument, not from the fetched task data.
            externalActivityArgs.bookingAction.urlPhoto.let { photoProfile ->
                requireView().findViewById<AppCompatImageView>(R.id.image_external_activity)
                    .let { ivActivityPhoto ->
                        Glide.with(ivActivityPhoto).load(photoProfile)
                            .thumbnail(Glide.with(ivActivityPhoto).load(null as String?))
                            .into(ivActivityPhoto)
                    }
            }
            // The credit amount is truncated with toInt and followed by the lowercased label, so
            // 12.0 is shown as "12 " plus that label.
            value.amountCredits?.let { amountCredits ->
                getString(R.string.txt_credits_label).lowercase(Locale.getDefault())
                    .let { creditsLabel ->
                        amountCredits.toInt()
                            .let { intValue ->
                                requireView().findViewById<TextView>(R.id.tv_external_activity_credits)
                                    .let {
                                        it.text = String.format(
                                            "%d %s",
                                            intValue,
                                            creditsLabel
                                        )
                                    }
                            }
                    }
            } ?: run {
                // With no credit amount, the whole credits row is hidden.
                requireView().findViewById<LinearLayout>(R.id.layout_credits).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tv_external_activity_row_1).let {
                // Converts the server timestamp from the ISO-like pattern into a day-month-year
                // string.
                it.text = DateFormatter.reformatDate(
                    value.dateTime,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "dd-MM-yyyy"
                )
            }
            requireView().findViewById<TextView>(R.id.tv_external_activity_row_2).let {
                // If computing the end time throws, the row falls back to the start time alone.
                it.text = try {
                    /* Get the start time from the server data */
                    val startTime: String = DateFormatter.formatTime(
                        value.dateTime,
                        "%s:%s",
                        null
                    )

                    /**
                     * Calculates an end time adding the external activity's
                     * duration to the start time
                     */
                    val endTime: String? = DateUtils.addMinutes(
                        startTime,
                        externalActivityArgs.bookingAction.duration
                    )

                    // The row reads as "start - end".
                    String.format("%s - %s", startTime, endTime)
                } catch (e: Exception) {
                    /* Get the start time from the server data */
                    DateFormatter.formatTime(
                        value.dateTime,
                        "%s:%s",
                        null
                    )
                }
            }
            requireView().findViewById<TextView>(R.id.tv_external_activity_row_3).let {
                // Only the first room is shown, and an empty list shows "--".
                it.text = if (value.rooms.isNotEmpty()) {
                    value.rooms[0].room
                } else {
                    "--"
                }
            }
            requireView().findViewById<TextView>(R.id.tv_external_activity_row_4).let {
                // Joins the staff member's name and last name with a single space.
                it.text = String.format("%s %s", value.staff.name, value.staff.lastName)
            }

            /* Description fragment */
            (value.task.description
                ?: getString(R.string.txt_not_description_service)).let { description ->
                (TabDescriptionFragment()).apply {
                    /* Put description text in fragment */
                    this.description = description
                }.let { fragment ->
                    requireView().findViewById<TabLayout>(R.id.tab_layout_tabs_fragment).let { tab ->
                        // The listener is replaced on every taskData emission, so only one is attached.
                        tab.clearOnTabSelectedListeners()
                        // The listener wraps a one-element list holding the description fragment,
                        // together with tabHost.
                        tab.addOnTabSelectedListener(
                            ExternalActivityTabListener(
                                arrayListOf(fragment),
                                tabHost
                            )
                        )
                    }
                    // replace, rather than add, keeps repeated emissions from stacking description
                    // fragments in the container.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.fragments_external_activity, fragment)
                        .commit()
                }
            }
            requireView().findViewById<LinearLayout>(R.id.layout_content)
                .let { layoutContent ->
                    layoutContent.startAnimation(
                        AnimationUtils.loadAnimation(
                            layoutContent.context,
                            R.anim.anim_fade_in
                        )
                    )
                    // The content stays hidden until the first non-null data has been bound, and
                    // then it fades in.
                    layoutContent.visibility = View.VISIBLE
                }
        } ?: run {
            // Shown when taskData emits null, meaning no detail data could be bound.
            Toast.makeText(
                requireContext(),
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * true finishes the activity once the cancellation has succeeded, and false keeps the screen
     * open with an error toast.
     */
    private val resultObserver = Observer<Boolean> { result ->
        if (result) {
            activity?.finish()
        } else {
            Toast.makeText(
                requireContext(),
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
