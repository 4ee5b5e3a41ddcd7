/*
 * Toggles a card between expanded and collapsed when it is tapped. It first updates the adapter's
 * shared `_idIntakesSelected` list so later binds agree with what is on screen. Expanding fills
 * the content through the holder and fades it in. Collapsing fades the content out and empties it
 * only once that animation ends.
 */
package app.diet.adapter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimationEndCallback
import app.animation.AnimationEndListener2
import com.proyecto.olympictraining.R

class IntakeItemClickListener(
    private val adapter: IntakeAdapter,
    private val holder: IntakeViewHolder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A holder being removed or not yet laid out has no position, so indexing `intakeList`
        // would fail; the tap is ignored instead.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        val lyIntakeContent =
            holder.itemView.findViewById<LinearLayout>(R.id.ly_item_intake_content)
        val ivArrow = holder.itemView.findViewById<ImageView>(R.id.iv_item_intake_arrow)
        // si esta expandido
        if (lyIntakeContent.visibility == View.VISIBLE) {
            // The current visibility of the content is the toggle state. A visible panel means the
            // intake is expanded, so its id is removed before the fade-out starts.
            adapter._idIntakesSelected.remove(adapter.intakeList[holder.adapterPosition].idIntake)
            //Ocultamos el contenido
            val listener = AnimationEndCleaner(lyIntakeContent)
            //Animación de salida que ejecutará onAnimationEnd al finalizar.
            val fadeOutAnimation = AnimationUtils.loadAnimation(
                lyIntakeContent.context,
                R.anim.anim_fade_out
            ).apply {
                // The children are removed in AnimationEndCleaner after the fade, not now, so the
                // fade-out still has content to animate.
                setAnimationListener(AnimationEndListener2(listener, lyIntakeContent))
            }
            lyIntakeContent.startAnimation(fadeOutAnimation)
            ivArrow.startAnimation(AnimationUtils.loadAnimation(ivArrow.context, R.anim.anim_rotate_left))
        } else {
            // The id is added first, so a rebind during the fade-in already treats this row as
            // expanded.
            adapter._idIntakesSelected.add(adapter.intakeList[holder.adapterPosition].idIntake)
            //Fill content
            holder.fillContent(
                lyContent = lyIntakeContent,
                intake =  adapter.intakeList[holder.adapterPosition],
                validationEnabled = adapter.validationEnabled,
                listener = adapter.listener
            )
            //Mostramos el contenido
            val fadeOutAnimation =
                AnimationUtils.loadAnimation(lyIntakeContent.context, R.anim.anim_fade_in)
            lyIntakeContent.startAnimation(fadeOutAnimation)
            // Visibility is set after the fade-in starts; the view is drawn from the animation's
            // first frame once it becomes visible.
            lyIntakeContent.visibility = View.VISIBLE
            ivArrow.startAnimation(AnimationUtils.loadAnimation(ivArrow.context, R.anim.anim_rotate_right))
        }
    }

    /**
     * Runs once the fade-out ends and empties the panel, matching what a collapsed bind leaves
     * behind.
     */
    class AnimationEndCleaner(private val ly: LinearLayout) : AnimationEndCallback {
        override fun onFinished() {
            ly.removeAllViews()
        }
    }
}
