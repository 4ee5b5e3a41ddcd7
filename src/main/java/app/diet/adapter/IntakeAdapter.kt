/*
 * Renders a RecyclerView list of diet intakes as collapsible cards, each showing its type title,
 * kcal and name, a validation switch and a status icon. Whether a card is expanded is kept in the
 * shared `_idIntakesSelected` list of intake ids, not in the views. This is because recycled
 * holders must be rebuilt from that list on every bind. The click listener added here flips that
 * state and animates the card. When the list is rebound, this adapter redraws the same state
 * without animation.
 */
package app.diet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.diet.DietIntakeType
import com.zalnerix.common.entities.api.diet.Intake

/**
 * `_idIntakesSelected` is mutated both here and by IntakeItemClickListener, so the caller's list
 * always reflects which intakes are expanded; `validationEnabled` decides whether switches are
 * shown and whether the choose-other button can appear.
 */
class IntakeAdapter(
    var intakeList: ArrayList<Intake>,
    val validationEnabled: Boolean,
    val listener: IntakeListener,
    val _idIntakesSelected: ArrayList<Int>
) : RecyclerView.Adapter<IntakeViewHolder>() {

    override fun getItemCount(): Int = intakeList.size

    override fun onBindViewHolder(holder: IntakeViewHolder, position: Int) {
        // The intake is read at the holder's current adapter position. The same index is captured
        // by ValidationCheckListener below.
        val positionAdapter: Int = holder.adapterPosition
        val intake = intakeList[positionAdapter]
        val context = holder.itemView.context
        with(holder.itemView) {
            findViewById<TextView>(R.id.tv_component_menu_diet_title).text =
                DietIntakeType.getResStringWithIntakeType(context, intake.idIntake)
            findViewById<TextView>(R.id.tv_item_intake_kcal).text =
                context.getString(R.string.txt_count_kcal, intake.kcals)
            findViewById<TextView>(R.id.tv_item_intake_name).text = intake.name

            val progressBar = findViewById<ProgressBar>(R.id.pb_sync)
            progressBar.visibility = View.GONE

            val switchValidate =
                findViewById<SwitchCompat>(R.id.switch_intake_menu_diet_validate)
            val ivStatus = findViewById<ImageView>(R.id.iv_item_intake_status)
            // The old listener is detached before `isChecked` is set. Otherwise restoring a
            // recycled row's checked state would fire the previous row's validation callback and
            // show its progress bar.
            switchValidate.setOnCheckedChangeListener(null)
            switchValidate.isChecked = intake.isValidated
            if (intake.isValidated) {
                ivStatus.setImageResource(R.drawable.ic_check_circle)
                ivStatus.drawable.setTint(ContextCompat.getColor(context, R.color.status_green))
            } else {
                // Unvalidated rows clear the icon, so a recycled row never keeps a green check
                // from another intake.
                ivStatus.setImageDrawable(null)
            }
            //Switch Listener
            if (validationEnabled) {
                switchValidate.visibility = View.VISIBLE
                switchValidate.setOnCheckedChangeListener(
                    ValidationCheckListener(
                        progressBar, listener, positionAdapter
                    )
                )
            }
            // An expanded intake is refilled from scratch. For example, if id 3 is in the list,
            // its row gets content again even on a freshly recycled holder.
            if (_idIntakesSelected.contains(intake.idIntake)) {
                val lyContent = findViewById<LinearLayout>(R.id.ly_item_intake_content)
                holder.fillContent(
                    lyContent = lyContent,
                    intake = intake,
                    validationEnabled = validationEnabled,
                    listener = listener
                )
                val ivArrow = findViewById<ImageView>(R.id.iv_item_intake_arrow)
                val rotateAnimate = AnimationUtils.loadAnimation(ivArrow.context, R.anim.anim_rotate_right)
                // A zero duration snaps the arrow straight to its rotated position, so rebinding
                // an expanded row does not replay the turn.
                rotateAnimate.duration = 0
                ivArrow.startAnimation(rotateAnimate)
                lyContent.visibility = View.VISIBLE
            } else {
                val lyContent = findViewById<LinearLayout>(R.id.ly_item_intake_content)
                // Collapsed rows drop their inflated children so a recycled holder does not show
                // another intake's nutrients.
                lyContent.removeAllViews()
                lyContent.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_item_intake_arrow).clearAnimation()
            }

            // A new click listener is built on each bind and bound to this holder rather than to a
            // position, so it resolves the row at click time.
            setOnClickListener(IntakeItemClickListener(this@IntakeAdapter, holder))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntakeViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.component_intake_menu_diet, parent, false)
        return IntakeViewHolder(view)
    }
}
