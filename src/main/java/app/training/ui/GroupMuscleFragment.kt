/*
 * Fragment tab that shows an exercise's description and the muscle group it trains. The host
 * assigns exercise before the view is created, and onViewCreated reads it once. A positive group
 * id shows the group names and an image that stacks a group-specific drawable over a base figure.
 * Any other id hides the whole group section. Each creation of the fragment logs two analytics
 * events.
 */
package app.training.ui

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.training.Exercise

class GroupMuscleFragment : Fragment() {

    /**
     * Keys are Exercise.idGroupMuscle values. Ids without an entry, such as 11 or 16, fall back to
     * the base drawable in onViewCreated.
     */
    val groupMuscleImages = mapOf(
            1 to R.drawable.img_lumbares,
            2 to R.drawable.img_trapecio,
            3 to R.drawable.img_hombros,
            4 to R.drawable.img_pecho,
            5 to R.drawable.img_abdominales,
            6 to R.drawable.img_oblicuos,
            7 to R.drawable.img_biceps,
            8 to R.drawable.img_triceps,
            9 to R.drawable.img_antebrazo,
            10 to R.drawable.img_espalda,
            12 to R.drawable.img_cuadriceps,
            13 to R.drawable.img_gluteos,
            14 to R.drawable.img_isquiosurales,
            15 to R.drawable.img_abductores,
            17 to R.drawable.img_gemelo_soleo,
            18 to R.drawable.img_cuello

    )

    /**
     * Not saved in the bundle. If it is still null when the view is created, the layout stays as
     * inflated.
     */
    var exercise: Exercise? = null

    /**
     * Both events are logged on every creation, including re-creation after a configuration
     * change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FirebaseAnalytics.getInstance(requireContext()).logEvent(
                "View_Training_detalle_Musculos", null
        )

        FirebaseAnalytics.getInstance(requireContext()).logEvent(
                "Evnt_Tab_EntrenoDetalleScreen_Musculos", null
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab_group_muscle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The description falls back to a placeholder string when it is null or empty.
        exercise?.let { exercise ->

            view.findViewById<TextView>(R.id.tv_description).text = if (exercise.exerciseDescription.isNullOrEmpty()) getString(R.string.txt_not_description_exercise) else exercise.exerciseDescription ?: getString(R.string.txt_not_description_exercise)

            // Zero or negative ids mean the exercise has no group, so the info block, the image
            // and the header are hidden instead.
            if (exercise.idGroupMuscle > 0) {

                view.findViewById<TextView>(R.id.textView_group_muscle_title).text = exercise.groupMuscleSet
                view.findViewById<TextView>(R.id.tv_group_muscle).text = exercise.groupMuscle

                // Layer 1 is drawn over layer 0. For example, id 7 overlays the biceps image on
                // the full figure, while id 11 draws the base figure twice.
                val layers = arrayOfNulls<Drawable>(2)
                layers[0] = ContextCompat.getDrawable(view.context, R.drawable.img_todos)
                layers[1] = ContextCompat.getDrawable(view.context, groupMuscleImages[exercise.idGroupMuscle] ?: R.drawable.img_todos)
                val layerDrawable = LayerDrawable(layers)
                view.findViewById<ImageView>(R.id.iv_group_muscle).setImageDrawable(layerDrawable)
            } else {
                view.findViewById<LinearLayout>(R.id.ly_info_group_muscle).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_group_muscle).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_group_muscle_header).visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
