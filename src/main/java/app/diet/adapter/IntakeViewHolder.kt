/*
 * Holds one intake card and builds its expanded panel. The nutrient rows, elaboration text and
 * optional choose-other button are inflated into a LinearLayout, with separator views placed
 * between them. Both the adapter's bind and the click listener call `fillContent`, so the panel is
 * always rebuilt in full and never patched in place.
 */
package app.diet.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.diet.Intake

class IntakeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each separator gets explicit height parameters from a dimension resource, because it is
     * inflated without a parent and so carries no layout params of its own.
     */
    fun addSeparator(inflater: LayoutInflater, ly: LinearLayout) {
        val height = itemView.context.resources.getDimension(R.dimen.distance_item_intake_menu_separator).toInt()
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
        val layout = inflater.inflate(R.layout.item_separator, null, false)
        ly.addView(layout, params)
    }

    fun fillContent(
        lyContent: LinearLayout,
        intake: Intake,
        validationEnabled: Boolean,
        listener: IntakeListener
    ) {
        // The panel is cleared first so that filling it twice, once from bind and once from a
        // click, cannot duplicate rows.
        lyContent.removeAllViews()

        val inflater = LayoutInflater.from(itemView.context)
        addSeparator(inflater, lyContent)

        //Info protein
        val lyProtein = inflater.inflate(R.layout.item_intake_menu_diet_nutritional_value, null, false)
        val tvProteins = lyProtein.findViewById<TextView>(R.id.tv_intake_menu_nutritional_value)
        // Grams are truncated to whole numbers, not rounded. For example, 12.8 g of protein shows
        // as 12.
        tvProteins.text = itemView.context.getString(R.string.txt_grams_protein, intake.proteins.toInt())
        lyContent.addView(lyProtein)
        addSeparator(inflater, lyContent)

        //Info glucidy
        val lyGlucidy = inflater.inflate(R.layout.item_intake_menu_diet_nutritional_value, null, false)
        val tvGlucidy = lyGlucidy.findViewById<TextView>(R.id.tv_intake_menu_nutritional_value)
        tvGlucidy.text = itemView.context.getString(R.string.txt_grams_carbohydrates, intake.hydratos.toInt())
        lyContent.addView(lyGlucidy)
        addSeparator(inflater, lyContent)

        //Info fat
        val lyFat = inflater.inflate(R.layout.item_intake_menu_diet_nutritional_value, null, false)
        val tvFat = lyFat.findViewById<TextView>(R.id.tv_intake_menu_nutritional_value)
        tvFat.text = itemView.context.getString(R.string.txt_grams_grease, intake.fats.toInt())
        lyContent.addView(lyFat)
        addSeparator(inflater, lyContent)

        //Info making
        val lyElaboration =
            inflater.inflate(R.layout.item_intake_menu_diet_elaboration, null, false)
        val tvElaboration = lyElaboration.findViewById<TextView>(R.id.tv_item_intake_elaboration)
        tvElaboration.text = intake.making
        lyContent.addView(lyElaboration)

        //Choose other intake button
        if (!intake.isValidated && validationEnabled) {
            addSeparator(inflater, lyContent)
            val lyButton = inflater.inflate(R.layout.item_intake_menu_button_diet, null, false)
            lyButton.findViewById<CardView>(R.id.btn_item_intake_menu_choose_other)
                .setOnClickListener {
                    // `adapterPosition` is read when the button is clicked, so the callback gets
                    // the row's position at that moment.
                    listener.onChooseOtherClicked(adapterPosition)
                }
            lyContent.addView(lyButton)
        }
    }
}
