/*
 * Loads the diary activities of the current day for the partner id stored in LoginPreferences. It
 * puts the device's date in the URL and returns the answer, or any exception, as a Result.
 */
package app.repository.schedule

import android.content.Context
import app.common.remote.api.home.DiaryActivityApi
import app.common.result.Result
import app.preferences.LoginPreferences
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.home.DiaryActivityData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The member's diary activities of today.
 */
open class ScheduleTaskRepository(
    private val context: Context,
    private val api: DiaryActivityApi,
    private val loginPreferences: LoginPreferences
) {
    suspend fun getDiaryActivities(): Result<DiaryActivityData> {
        return try {
            val url = context.getString(R.string.url_base_members) + context.getString(
                R.string.endpoint_get_diary_activities,
                loginPreferences.getPartnerId(),
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            )
            Result.Success(api.getDiaryActivity(url).await())
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
