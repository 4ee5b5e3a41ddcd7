/*
 * Lists diary activities, and each row shows a name, a localized date, an hour, an image and a
 * click target. Every row is a BookingNavHost inflated from item_diary_activity, so click
 * listeners receive the holder together with its NavController. Dates arrive as UTC timestamp
 * strings and are rendered in the zone named by timeZoneData.zoneIana, or in UTC when that is
 * null. The activity's action id decides which DiaryItemClickListener the row gets, or none.
 */
package app.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.common.format.DateFormatter
import app.common.format.DateUtils
import com.bumptech.glide.Glide
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.TimeZoneData
import com.zalnerix.common.entities.api.home.DiaryActivityActions
import com.zalnerix.common.entities.api.home.DiaryActivityData
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import unnamed.DiaryItemClickListener

class DiaryActivityAdapter(
    val listActivities: DiaryActivityData,
    val navController: NavController,
    val timeZoneData: TimeZoneData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return listActivities.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BookingNavHost(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_diary_activity,
                parent,
                false
            ),
            navController
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with((holder as BookingNavHost)) {
            // Reads by the holder's adapterPosition, not by the position argument.
            val diaryActivity = listActivities[adapterPosition]
            val timeZoneIana = timeZoneData.zoneIana

            itemView.findViewById<TextView>(R.id.tv_diary_activity_title).text =
                diaryActivity.name
            // Any parse or zone failure, and a null parse result, leaves the date text empty
            // instead of failing the bind.
            itemView.findViewById<TextView>(R.id.tv_diary_activity_date).text = try {
                val dateFormat = itemView.context.getString(R.string.txt_format_date)
                val monthNames = DateUtils.getMonthNames(itemView.context)
                // The date comes in UTC and is shown in the given time zone, or UTC if none
                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                parser.timeZone = TimeZone.getTimeZone("UTC")
                val parsedDate = parser.parse(diaryActivity.date)
                if (parsedDate != null) {
                    val calendar = Calendar.getInstance()
                    val timeZone = if (timeZoneIana != null) {
                        (if (Build.VERSION.SDK_INT >= 26) {
                            TimeZone.getTimeZone(ZoneId.of(timeZoneIana))
                        } else {
                            TimeZone.getTimeZone(timeZoneIana)
                        }) ?: TimeZone.getTimeZone("UTC")
                    } else {
                        TimeZone.getTimeZone("UTC")
                    }
                    calendar.timeZone = timeZone
                    calendar.timeInMillis = parsedDate.time
                    // Fields are read after both the zone and the instant are set. For example, a
                    // 23:30 UTC timestamp in a UTC+2 zone becomes 01:30 and shows the next day's
                    // date.
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    // The day is zero padded by hand, so day 5 becomes "05" while 12 stays 12.
                    // Calendar.MONTH is zero based and indexes monthNames directly, so the list
                    // has to start with January.
                    String.format(
                        dateFormat,
                        if (day >= 10) day else "0$day",
                        monthNames[calendar.get(Calendar.MONTH)].lowercase(Locale.getDefault()),
                        calendar.get(Calendar.YEAR)
                    )
                } else {
                    ""
                }
            } catch (e: Exception) {
                ""
            }
            // The hour comes from DateFormatter using the same zone id, outside the date block's
            // error handling.
            itemView.findViewById<TextView>(R.id.tv_diary_activity_hour).text =
                DateFormatter.formatTime(
                    diaryActivity.date,
                    itemView.context.getString(R.string.txt_format_hour),
                    timeZoneIana
                )

            Glide.with(itemView.context)
                .load(diaryActivity.urlImage)
                .into(itemView.findViewById<ImageView>(R.id.iv_diary_activity))

            // Each known action id gets a listener with its own first argument (0, 1 or 2), plus
            // the holder and the activity. Any other id clears the listener, so a recycled row
            // does not keep a previous item's click.
            when (diaryActivity.action) {
                DiaryActivityActions.ACTIVITY.id -> {
                    itemView.setOnClickListener(
                        DiaryItemClickListener(
                            0, this, diaryActivity
                        )
                    )
                }
                DiaryActivityActions.INDUCTION_TASK.id -> {
                    itemView.setOnClickListener(
                        DiaryItemClickListener(
                            1,
                            this, diaryActivity
                        )
                    )
                }
                DiaryActivityActions.SERVICE.id -> {
                    itemView.setOnClickListener(
                        DiaryItemClickListener(
                            2,
                            this, diaryActivity
                        )
                    )
                }
                else -> itemView.setOnClickListener(null)
            }
        }
    }
}
