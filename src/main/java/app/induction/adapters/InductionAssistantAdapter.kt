/*
 * Shows onboarding tasks as a vertical timeline. Each row gets the task name, a status icon tinted
 * by state, a subtitle date and connector lines that depend on the row's position. Raw state ids
 * map to InductionAssistantActionType, and unknown ids count as pending. Tapping a task that is
 * not performed builds a BookingAction from its fields and navigates to the booking detail through
 * the NavController.
 */
package app.induction.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.induction.booking.args.ActionShowBookingDetail
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import com.zalnerix.common.entities.uimodel.inductionAssistant.InductionAssistantActionType
import com.zalnerix.common.entities.uimodel.elbemex.BookingAction
import com.zalnerix.common.entities.uimodel.elbemex.BookingActionType
import java.text.SimpleDateFormat

/**
 * Tasks are indexed by adapter position; navController must currently sit on a destination that
 * offers action_show_booking_detail, or clicks do nothing.
 */
class InductionAssistantAdapter(
    private val inductionAssistantActions: OnBoardingTaskList,
    private val navController: NavController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return inductionAssistantActions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_state_list, parent, false)
        return InductionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val inductionHolder = holder as InductionViewHolder
        //INDUCTION ACTION ITEM
        val holderAction = inductionAssistantActions[inductionHolder.adapterPosition]
        val positionAction = inductionHolder.adapterPosition
        // Index of the final row, e.g. 2 for three tasks; the line logic below compares against
        // it.
        val positionLastItem = inductionAssistantActions.size - 1
        // Title
        inductionHolder.itemView.findViewById<TextView>(R.id.tv_item_list_title)
            .setText(holderAction.name)
        // Status icon
        val enumStatus = when (holderAction.state) {
            // Unknown state ids fall back to pending, so such rows get the pending icon and a
            // subtitle built from dateRecommended.
            InductionAssistantActionType.ACTION_PENDING.id -> InductionAssistantActionType.ACTION_PENDING
            InductionAssistantActionType.ACTION_PERFORMED.id -> InductionAssistantActionType.ACTION_PERFORMED
            InductionAssistantActionType.ACTION_ASSIGNED.id -> InductionAssistantActionType.ACTION_ASSIGNED
            else -> InductionAssistantActionType.ACTION_PENDING
        }
        inductionHolder.itemView.findViewById<ImageView>(R.id.iv_status_icon_list)
            .setImageResource(enumStatus.resourceImage)
        enumStatus.resourceColor?.let { resourceColor ->
            inductionHolder.itemView.findViewById<ImageView>(R.id.iv_status_icon_list)
                .apply {
                    // mutate() gives this view its own drawable state, so the tint does not spread
                    // to other views sharing the same resource.
                    drawable.mutate().setTint(
                        ContextCompat.getColor(
                            inductionHolder.itemView.context,
                            resourceColor
                        )
                    )
                }
        }
        // Subtitle
        inductionHolder.itemView.findViewById<TextView>(R.id.tv_item_list_subtitle)
            .text = when (enumStatus.id) {
            // Each state formats a different field: pending uses dateRecommended, assigned uses
            // dateTimeScheduled, and the rest use dateValidated. A value in yyyy-MM-dd'T'HH:mm:ss
            // form is reprinted as dd/MM/yyyy with the time dropped. Text that does not start in
            // that pattern makes parse throw ParseException, which escapes the bind.
            InductionAssistantActionType.ACTION_PENDING.id -> {
                inductionHolder.itemView.context.getString(
                    enumStatus.resourceString,
                    SimpleDateFormat("dd/MM/yyyy").format(
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .parse(holderAction.dateRecommended)
                    )
                )
            }
            InductionAssistantActionType.ACTION_ASSIGNED.id -> {
                inductionHolder.itemView.context.getString(
                    enumStatus.resourceString,
                    SimpleDateFormat("dd/MM/yyyy").format(
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .parse(holderAction.dateTimeScheduled)
                    )
                )
            }
            else -> {
                inductionHolder.itemView.context.getString(
                    enumStatus.resourceString,
                    SimpleDateFormat("dd/MM/yyyy").format(
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .parse(holderAction.dateValidated)
                    )
                )
            }
        }
        // Set explicitly so a recycled row never keeps a hidden subtitle.
        inductionHolder.itemView.findViewById<TextView>(R.id.tv_item_list_subtitle)
            .visibility = View.VISIBLE
        // Setting Visibility in Lines for the List
        inductionHolder.itemView.findViewById<View>(R.id.view_line_list_gone_top)
            .visibility = View.VISIBLE
        // Both lines are reset to visible before the position rules below hide some of them, so
        // recycled rows start from a known state.
        inductionHolder.itemView.findViewById<View>(R.id.view_line_list_gone_bottom)
            .visibility = View.VISIBLE
        // With three tasks, row 0 hides the bottom line, row 2 hides the top line and row 1 hides
        // both. A single task matches the 0 branch first and keeps both lines visible.
        when (positionAction) {
            0 -> {
                if (positionLastItem != 0) {
                    inductionHolder.itemView.findViewById<View>(R.id.view_line_list_gone_bottom)
                        .visibility = View.INVISIBLE
                }
            }
            positionLastItem -> {
                inductionHolder.itemView.findViewById<View>(R.id.view_line_list_gone_top)
                    .visibility = View.INVISIBLE
            }
            else -> {
                inductionHolder.itemView.findViewById<View>(R.id.view_line_list_gone_top)
                    .visibility = View.INVISIBLE
                inductionHolder.itemView.findViewById<View>(R.id.view_line_list_gone_bottom)
                    .visibility = View.INVISIBLE
            }
        }
        //INDUCTION EVENTS
        when (inductionAssistantActions[inductionHolder.adapterPosition].state) {
            // The state is mapped again here only to decide whether the row gets a click listener.
            InductionAssistantActionType.ACTION_PENDING.id -> {
                InductionAssistantActionType.ACTION_PENDING
            }
            InductionAssistantActionType.ACTION_PERFORMED.id -> {
                InductionAssistantActionType.ACTION_PERFORMED
            }
            InductionAssistantActionType.ACTION_ASSIGNED.id -> {
                InductionAssistantActionType.ACTION_ASSIGNED
            }
            else -> {
                InductionAssistantActionType.ACTION_PENDING
            }
        }.let {
            // Performed tasks get no click listener; one left on a recycled view is cleared.
            if (it != InductionAssistantActionType.ACTION_PERFORMED) {
                inductionHolder.itemView.setOnClickListener {
                    // NO_POSITION means the row is no longer bound to an item, for example during
                    // removal, so the click is ignored.
                    if (inductionHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Task fields are read at click time from the current position, so the action
                    // reflects the list as it is when tapped.
                    val idTask = inductionAssistantActions[inductionHolder.adapterPosition].idTask
                    val idMemberGroupTask =
                        inductionAssistantActions[inductionHolder.adapterPosition].idMemberGroupTask
                    val nameTask = inductionAssistantActions[inductionHolder.adapterPosition].name
                    val descriptionTask =
                        inductionAssistantActions[inductionHolder.adapterPosition].description
                    val durationTask =
                        inductionAssistantActions[inductionHolder.adapterPosition].duration
                    val typeActionTask =
                        if (inductionAssistantActions[inductionHolder.adapterPosition].state == InductionAssistantActionType.ACTION_PENDING.id) {
                            BookingActionType.BOOK_APPOINTMENT
                        } else {
                            BookingActionType.CANCEL_APPOINTMENT
                        }
                    //NAVIGATION TO INDUCTION BOOKING
                    val direction = ActionShowBookingDetail(
                        BookingAction(
                            idTask = idTask,
                            idMemberGroupTask = idMemberGroupTask,
                            name = nameTask,
                            description = descriptionTask,
                            type = typeActionTask,
                            duration = durationTask
                        )
                    )
                    // Only navigate when the current destination offers this action
                    if (navController.currentDestination?.getAction(R.id.action_show_booking_detail) != null) {
                        // direction carries the BookingAction as the navigation argument for the
                        // booking detail screen.
                        navController.navigate(direction)
                    }
                }
            } else {
                inductionHolder.itemView.setOnClickListener(null)
            }
        }
    }
}
