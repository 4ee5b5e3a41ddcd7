/*
 * Loads the assistant progress for the member whose partner id is stored in LoginPreferences, so
 * callers pass nothing, and returns it as a Result.
 */
package app.repository.assistant

import android.content.Context
import app.common.remote.api.home.AssistantProgressApi
import app.common.result.Result
import app.preferences.LoginPreferences
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.home.AssistantProgressData

/**
 * The member's progress through the induction assistant's tasks.
 */
open class AssistantProgressRepository(
    private val context: Context,
    private val loginPreferences: LoginPreferences,
    private val assistantProgressApi: AssistantProgressApi
) {
    suspend fun getAssistantProgressData(): Result<AssistantProgressData> {
        return try {
            // The URL is built inside try, so an exception from reading the partner id or
            // formatting the string also ends as a Failure instead of escaping.
            val url = context.getString(R.string.url_base_members) + context.getString(
                R.string.endpoint_get_assistant_progress,
                loginPreferences.getPartnerId()
            )
            Result.Success(assistantProgressApi.getAssistantProgress(url).await())
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
