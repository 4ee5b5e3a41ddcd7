/*
 * Questionnaire calls that load the form, its state and its saved answers, and write answers
 * either as a new POST or as a PUT update, always to caller-supplied URLs.
 */
package app.remote.api.questionnaire

import com.zalnerix.common.entities.api.Form
import com.zalnerix.common.entities.api.questionnaire.AnswersNormalQuestionnaire
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaire
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface QuestionnaireApi {
    @POST
    fun postAnswers(
        @Url url: String,
        @Body body: AnswersNormalQuestionnaire
    ): Deferred<Response<Unit>>

    @GET
    fun getQuestionnaireState(@Url url: String): Deferred<StateQuestionnaire>

    /**
     * Decodes into the same AnswersNormalQuestionnaire type that postAnswers and updateAnswers
     * send.
     */
    @GET
    fun getAnswers(@Url url: String): Deferred<AnswersNormalQuestionnaire>

    @GET
    fun getQuestionnaireForm(@Url url: String): Deferred<Form>

    /**
     * Takes the same body as postAnswers; only the HTTP method and URL differ, and both return the
     * raw Response.
     */
    @PUT
    fun updateAnswers(
        @Url url: String,
        @Body body: AnswersNormalQuestionnaire
    ): Deferred<Response<Unit>>
}
