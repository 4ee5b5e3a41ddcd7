/*
 * Poll calls to caller-given URLs: fetch PollData, mark a poll with a bodiless PUT, change the
 * want-polls setting and post an answer.
 */
package app.remote.api.polls

import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.common.entities.api.polls.ParamsChangeWantPolls
import com.zalnerix.common.entities.api.polls.PollData
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface PollsApi {
    /**
     * Sent with an empty body; the Unit result means any reply body is discarded and the status is
     * not exposed.
     */
    @PUT
    fun putPoll(
        @Url url: String
    ): Deferred<Unit>

    @GET
    fun getPoll(
        @Url url: String
    ): Deferred<PollData>

    @PUT
    fun updateWantPolls(
        @Url url: String,
        @Body body: ParamsChangeWantPolls
    ): Deferred<Unit>

    @POST
    fun answerPoll(
        @Url url: String,
        @Body body: ParamsAnswerPoll
    ): Deferred<Unit>
}
