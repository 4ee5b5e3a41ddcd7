/*
 * Fetches the induction questionnaire from a remote forms API and posts a user's answers back,
 * wrapping each outcome in Result instead of throwing. Both methods build a URL from two string
 * resources, suspend on the API call, and turn any thrown exception into Result.Failure with a
 * null second argument.
 */
package app.data.questionnaire

import android.content.Context
import app.common.result.Result
import app.remote.api.questionnaire.FormsApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import retrofit2.HttpException

class InductionQuestionnaireRepository(
    private val context: Context,
    private val inductionQuestionnaireApi: FormsApi
) {

    suspend fun getInductionQuestionnaire(): Result<FormMapper.CompleteForm> {
        return try {
            // The URL is the base resource followed directly by the endpoint resource, with no
            // separator added, so the slash must come from one of the two strings.
            val endpoint = StringBuilder().apply {
                append(context.getString(R.string.url_base_hs))
                append(context.getString(R.string.endpoint_get_induction_questionnaire))
            }.toString()
            // await suspends the coroutine until the call completes; an error status or network
            // failure surfaces here as an exception and lands in the catch blocks below.
            val questionnaire = inductionQuestionnaireApi.getForm(endpoint).await()
            // The server's form is converted by FormMapper.getInductionForm, so callers receive
            // the UI-side CompleteForm rather than the raw API object.
            Result.Success(FormMapper.getInductionForm(questionnaire))
        } catch (ex: HttpException) {
            Result.Failure(ex, null)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    /**
     * Saves the responses of the persone induction form
     * @param [responses] list of FormResponse
     */
    suspend fun setInductionQuestionnaire(responses: ArrayList<FormMapper.FormResponse>): Result<Unit> {
        return try {
            val endpoint = StringBuilder().apply {
                append(context.getString(R.string.url_base_hs))
                append(context.getString(R.string.endpoint_set_induction_questionnaire))
            }.toString()
            val response = inductionQuestionnaireApi.postFormResponses(endpoint, responses).await()
            Result.Success(Unit)
        } catch (ex: HttpException) {
            Result.Failure(ex, null)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }
}
