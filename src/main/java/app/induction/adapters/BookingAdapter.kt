/*
 * Renders each BookingData as a row with staff name, hour, a colored status strip and an
 * expandable detail panel. The panel is rebuilt on every bind: one separator and one titled row
 * per info entry, then a separator and an action button. The single BookingAction passed in sets
 * the type for every row. Its type decides whether a row reads as reserved with a cancel button,
 * or as bookable. Tapping the button reports the row's BookingData to BookingCallback. Tapping the
 * row toggles the panel with fade and arrow-rotation animations.
 */
package app.induction.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimationEndListener2
import app.induction.booking.BookingCallback
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.elbemex.BookingAction
import com.zalnerix.common.entities.uimodel.elbemex.BookingActionType
import com.zalnerix.common.entities.uimodel.elbemex.BookingData

/**
 * Rows are read from listBookingData by adapter position, and every row shares the same
 * bookingAction type, so all rows show the same button and status style.
 */
internal class BookingAdapter(
    private val listBookingData: ArrayList<BookingData>,
    private val bookingAction: BookingAction,
    private val listener: BookingCallback,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView attaches the view itself; the parent is still
     * passed so the root layout params are resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_detail,
            parent, false)
        return BookingViewHolder(view)
    }

    override fun getItemCount(): Int = listBookingData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val booking = holder as BookingViewHolder
        val bookingData = listBookingData[booking.adapterPosition]
        val bookingActionType = bookingAction.type

        with(booking.itemView) {
            // Añadimos el nombre de la persona, la hora para reservar y el estado de la reserva
            findViewById<TextView>(R.id.tv_booking_detail_name).text = bookingData.staff
            findViewById<TextView>(R.id.tv_booking_detail_hour).text = bookingData.hour

            // Accepts "#RRGGBB" or bare "RRGGBB". For example "1A2B3C" becomes "#1A2B3C". Null,
            // any other length (such as eight-digit "#AARRGGBB") and strings Color.parseColor
            // rejects (such as "#GGGGGG") all fall back to white.
            val colorStatusValue = try {
                bookingData.colorStatus?.let {
                    if (it.startsWith("#") && it.removePrefix("#").length == 6) {
                        Color.parseColor(it)
                    } else if (!it.startsWith("#") && it.length == 6) {
                        Color.parseColor("#${it}")
                    } else {
                        Color.parseColor("#FFFFFF")
                    }
                } ?: run { Color.parseColor("#FFFFFF") }
            } catch (e: Exception) {
                Color.parseColor("#FFFFFF")
            }
            findViewById<View>(R.id.ly_booking_detail_color).setBackgroundColor(colorStatusValue)
            // CANCEL_APPOINTMENT marks a row that is already booked, so it gets a green check icon
            // and the reserved label.
            if (bookingActionType == BookingActionType.CANCEL_APPOINTMENT) {
                with(findViewById<ImageView>(R.id.iv_booking_detail_status)) {
                    setImageResource(R.drawable.ic_check_circle)
                    drawable.setTint(ContextCompat.getColor(this.context, R.color.status_green))
                }
                //Añadimos un texto que indique que ya hay una reserva
                findViewById<TextView>(R.id.tv_booking_detail_action).text =
                    context.getString(R.string.txt_reserved)
            } else {
                findViewById<TextView>(R.id.tv_booking_detail_action).text =
                    context.getString(R.string.txt_book_appointment)
            }

            //Añadimos todas las capas dependiendo del número de elementos
            val detailContent = findViewById<LinearLayout>(R.id.ly_booking_detail_content)
            // getDimension returns pixels as a float; toInt truncates, and the result is the
            // height of every separator added below.
            val marginSize =
                context.resources.getDimension(R.dimen.distance_item_booking_separator).toInt()
            val lpSeparator =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, marginSize)

            // Each info entry adds a separator and then a titled row with an icon; the rows of
            // an earlier bind are cleared first.
            detailContent.removeAllViews()
            bookingData.info.forEach {
                // Inflated with a null root so the separator takes its size from lpSeparator when
                // added.
                detailContent.addView(booking.layoutInflater.inflate(R.layout.item_separator, null,
                    false), lpSeparator)
                val infoDetail =
                    booking.layoutInflater.inflate(R.layout.item_booking_detail_data, null, false)
                // The info entry's type supplies both the string resource for the title and the
                // drawable for the icon.
                infoDetail.findViewById<TextView>(R.id.tv_booking_detail_data_title).text =
                    infoDetail.context.getString(it.type.resourceString)
                infoDetail.findViewById<TextView>(R.id.tv_booking_detail_data_info).text = it.info
                infoDetail.findViewById<ImageView>(R.id.iv_booking_detail_data_icon)
                    .setImageResource(it.type.resourceImage)
                detailContent.addView(infoDetail)
            }

            //Añadimos el separador y el layout para reservar
            val bookAppointmentButton =
                booking.layoutInflater.inflate(R.layout.item_booking_detail_button, null, false)

            // The place selector in the button layout is not used in this list, so it is always
            // hidden.
            with(bookAppointmentButton.findViewById<View>(R.id.ly_booking_detail_place_selector)) {
                visibility = View.GONE
            }

            with(bookAppointmentButton.findViewById<Button>(R.id.btn_booking_detail_action)) {
                // The label and tint follow the same choice: BOOK_APPOINTMENT gets the book label
                // and corporate color, and any other type gets the cancel label and cancel color.
                text = when (bookingActionType) {
                    BookingActionType.BOOK_APPOINTMENT -> {
                        booking.itemView.context.getString(R.string.txt_book_appointment)
                    }
                    else -> {
                        booking.itemView.context.getString(R.string.txt_cancel_appointment)
                    }
                }
                backgroundTintList = ColorStateList.valueOf(if (bookingActionType == BookingActionType.BOOK_APPOINTMENT) {
                    ContextCompat.getColor(this.context, R.color.corporate_color)
                } else {
                    ContextCompat.getColor(this.context, R.color.background_booking_button_cancel)
                })
                // Hands the row's BookingData to the callback with null as the second argument;
                // the callback decides what booking or cancelling means.
                setOnClickListener { listener.onBookingSelected(bookingData, null) }
            }

            //SE AÑADE LA CONTINUACION DEL LAYOUT DE INFO
            detailContent.addView(booking.layoutInflater.inflate(R.layout.item_separator, null,
                false),
                lpSeparator)
            detailContent.addView(bookAppointmentButton)
            // Booked rows open with the panel shown; for other types the panel visibility is not
            // touched here.
            if (bookingActionType == BookingActionType.CANCEL_APPOINTMENT) {
                detailContent.visibility = View.VISIBLE
            }
            // Mostramos u ocultamos el detalle al pulsar el elemento
            setOnClickListener {
                // The panel is looked up again when clicked so the toggle reads its visibility at
                // that moment.
                val detailContentLayout = findViewById<LinearLayout>(R.id.ly_booking_detail_content)
                // Fading out leaves the visibility change to AnimationEndListener2; fading in sets
                // VISIBLE at once so the animation can be seen.
                if (detailContentLayout.visibility == View.VISIBLE) {
                    val animOut =
                        AnimationUtils.loadAnimation(detailContentLayout.context, R.anim.anim_fade_out)
                    animOut.setAnimationListener(AnimationEndListener2(null, detailContentLayout))
                    detailContentLayout.startAnimation(animOut)
                    // The arrow rotates left when the panel collapses and right when it expands,
                    // matching the fade direction.
                    findViewById<ImageView>(R.id.iv_booking_detail_arrow).let {
                        it.startAnimation(AnimationUtils.loadAnimation(it.context,
                            R.anim.anim_rotate_left))
                    }
                } else {
                    detailContentLayout.startAnimation(
                        AnimationUtils.loadAnimation(detailContentLayout.context, R.anim.anim_fade_in)
                    )
                    detailContentLayout.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_booking_detail_arrow).let {
                        it.startAnimation(AnimationUtils.loadAnimation(it.context,
                            R.anim.anim_rotate_right))
                    }
                }
            }
        }
    }
}
