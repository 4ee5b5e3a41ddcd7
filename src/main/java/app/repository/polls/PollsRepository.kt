/*
 * Sends poll actions to the notifications service and reports each outcome as a Result. Every
 * method builds its URL by joining the notifications base-URL resource with an endpoint resource,
 * then awaits the API call. It returns Success, or on any exception a Failure with a null second
 * argument. Only searchPollActive returns data, while answering, skipping and changing the
 * want-polls setting return Unit.
 */
package app.repository.polls

import android.content.Context
import app.common.result.Result
import app.preferences.SettingsPreferences
import app.remote.api.polls.PollsApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.common.entities.api.polls.ParamsChangeWantPolls
import com.zalnerix.common.entities.api.polls.PollData

open class PollsRepositoryImpl(
    private val context: Context,
    private val pollsApi: PollsApi,
    val settingsPreferences: SettingsPreferences
) {
    suspend fun answerPoll(paramsAnswerPoll: ParamsAnswerPoll): Result<Unit> {
        return try {
            val endpoint = context.getString(R.string.endpoint_answer_poll)
            val baseUrl = context.getString(R.string.url_base_notifications)
            val url = "${baseUrl}${endpoint}"

            // The response is awaited only so that errors surface here, and its value is dropped,
            // so finishing without an exception counts as success.
            pollsApi.answerPoll(url, paramsAnswerPoll).await()

            Result.Success(
                data = Unit
            )
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }

    suspend fun changeWantPolls(wantPolls: Boolean): Result<Unit> {
        return try {
            val endpoint = context.getString(R.string.endpoint_change_want_polls)
            val baseUrl = context.getString(R.string.url_base_notifications)
            val url = "${baseUrl}${endpoint}"

            // The flag is sent in a ParamsChangeWantPolls request body, not in the URL.
            pollsApi.updateWantPolls(url, ParamsChangeWantPolls(wantPolls)).await()

            Result.Success(
                data = Unit
            )
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }

    suspend fun searchPollActive(): Result<PollData> {
        return try {
            val endpoint = context.getString(R.string.endpoint_seach_poll_active)
            val baseUrl = context.getString(R.string.url_base_notifications)
            val url = "${baseUrl}${endpoint}"

            Result.Success(
                data = pollsApi.getPoll(url).await()
            )
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }

    suspend fun skipPoll(idPoll: Int): Result<Unit> {
        return try {
            // idPoll fills the endpoint resource's format placeholder, so the skipped poll is
            // identified in the URL itself. For example, an id of 7 is written where that
            // placeholder sits.
            val endpoint = context.getString(R.string.endpoint_skip_poll, idPoll)
            val baseUrl = context.getString(R.string.url_base_notifications)
            val url = "${baseUrl}${endpoint}"

            pollsApi.putPoll(url).await()

            Result.Success(
                data = Unit
            )
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }
}
