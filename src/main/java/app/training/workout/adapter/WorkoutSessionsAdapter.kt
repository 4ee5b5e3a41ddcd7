/*
 * Shows a workout as a RecyclerView list with one summary row at position 0 and then one row per
 * session. getItemViewType maps position 0 to type 1 and all others to type 2, onCreateViewHolder
 * inflates a ResumeHolder or SessionHolder to match, and onBindViewHolder branches on the holder
 * class. The constructor scans sessions once for the first one not done. Session rows forward
 * clicks to the WorkoutListener only up to that session.
 */
package app.training.workout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.common.format.DateUtils

import com.bumptech.glide.Glide
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.training.sessions.MemberWorkoutResume
import com.zalnerix.common.entities.api.training.sessions.MemberWorkoutSession
import com.zalnerix.common.ui.ToolbarComponent

class WorkoutSessionsAdapter(
    private val resume: MemberWorkoutResume,
    private val sessions: List<MemberWorkoutSession>,
    private val listener: WorkoutListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // adapter position (1-based) of the first session that is not done
    private var firstPendingIndex: Int = 0

    /**
     * Stays 0 when the list is empty or every state is 0; states [0, 0, 1, 1] give 3, the adapter
     * position of the third session.
     */
    init {
        for (index in sessions.indices) {
            val session = sessions[index]
            // Any non-zero state counts as pending, and break keeps the earliest one.
            if (session.sessionState != 0) { //0 is done
                firstPendingIndex = index + 1
                break
            }
        }
    }

    override fun getItemCount(): Int = sessions.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResumeHolder) {
            // Each bind sets a new SessionsBackClickListener on the back icon, replacing any
            // earlier one.
            val toolbar = holder.itemView.findViewById<ToolbarComponent>(R.id.toolbar_component)
            toolbar.findViewById<ImageView>(R.id.iv_back).setOnClickListener(
                SessionsBackClickListener(listener)
            )

            holder.itemView.findViewById<TextView>(R.id.tv_training_title).text =
                resume.nameWorkout

            // Visibility is set to VISIBLE on every bind, whatever the layout declares.
            holder.itemView.findViewById<TextView>(R.id.tv_training_objective).apply {
                text = resume.goal
                visibility = View.VISIBLE
            }

            val urlImageGoal = resume.urlImageGoal
            val urlImageGoalBackground = resume.urlImageGoalBackground
            val imageTraining = holder.itemView.findViewById<ImageView>(R.id.image_training)
            // Glide loads the goal image and, as its thumbnail request, the background image URL,
            // which shows while the main image loads.
            Glide.with(imageTraining).load(urlImageGoal).thumbnail(
                Glide.with(imageTraining).load(
                    urlImageGoalBackground
                )
            ).into(imageTraining)
        } else {
            // Any holder that is not a ResumeHolder is cast to SessionHolder; subtracting 1 turns
            // the adapter position into a sessions index, so position 3 maps to sessions[2].
            val newHolder = holder as SessionHolder
            val session = sessions[holder.adapterPosition - 1]
            val sessionPosition = holder.adapterPosition - 1
            val lastSessionPosition = sessions.size - 1

            val context = holder.itemView.context
            holder.itemView.findViewById<TextView>(R.id.tv_item_list_title).text =
                context.getString(R.string.txt_sessions_enumerator, session.numberSession)

            val statusIcon = newHolder.itemView.findViewById<ImageView>(R.id.iv_status_icon_list)
            val statusText =
                newHolder.itemView.findViewById<TextView>(R.id.tv_item_list_subtitle).apply {
                    visibility = View.GONE
                }

            // Done sessions show a green check and the time actually spent, totalTimeSessionMade;
            // others show a round icon and the planned totalTimeSession.
            if (session.sessionState == 0) { //0 is done
                statusIcon.setImageResource(R.drawable.ic_check_circle)
                // mutate() gives this icon its own drawable state, so the green tint does not
                // spread to other drawables loaded from the same resource.
                newHolder.itemView.findViewById<ImageView>(R.id.iv_status_icon_list).drawable.mutate().setTint(
                    ContextCompat.getColor(newHolder.itemView.context, R.color.status_green)
                )
                statusText.text = context.getString(
                    R.string.txt_session_training_duration,
                    DateUtils.toMinutesOfDay(session.totalTimeSessionMade)
                )
            } else {
                statusIcon.setImageResource(R.drawable.ic_round)
                statusText.text = context.getString(
                    R.string.txt_session_training_duration,
                    DateUtils.toMinutesOfDay(session.totalTimeSession)
                )
            }

            //barra
            newHolder.itemView.findViewById<View>(R.id.view_line_list_gone_top).visibility = View.VISIBLE
            // Both lines are reset to VISIBLE before the position check because a recycled row may
            // still have them hidden.
            newHolder.itemView.findViewById<View>(R.id.view_line_list_gone_bottom).visibility = View.VISIBLE
            // With three sessions, index 0 hides its bottom line, index 2 its top line and index 1
            // both. A single session matches 0, is also the last, and keeps both lines.
            when (sessionPosition) {
                0 -> {
                    if (lastSessionPosition != 0) {
                        newHolder.itemView.findViewById<View>(R.id.view_line_list_gone_bottom).visibility = View.INVISIBLE
                    }
                }
                lastSessionPosition -> {
                    newHolder.itemView.findViewById<View>(R.id.view_line_list_gone_top).visibility = View.INVISIBLE
                }
                else -> {
                    newHolder.itemView.findViewById<View>(R.id.view_line_list_gone_top).visibility = View.INVISIBLE
                    newHolder.itemView.findViewById<View>(R.id.view_line_list_gone_bottom).visibility = View.INVISIBLE
                }
            }

            // With firstPendingIndex 3, rows at adapter positions 1 to 3 call onSessionClick with
            // indexes 0 to 2, and later rows ignore the click.
            holder.itemView.setOnClickListener {
                // only sessions up to the first pending one can be opened
                if (holder.adapterPosition <= firstPendingIndex) {
                    listener.onSessionClick(holder.adapterPosition - 1)
                }
            }
        }
    }

    /**
     * viewType 1 inflates the summary layout; any other value inflates a session row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.content_sessions_training, parent, false)
                ResumeHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_state_list, parent, false)
                SessionHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> 1
        else -> 2
    }
}
