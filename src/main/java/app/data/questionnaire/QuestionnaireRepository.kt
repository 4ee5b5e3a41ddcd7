/*
 * Reads and writes member questionnaires over a remote API, returning Result values instead of
 * throwing. Every method builds a full URL from the base URL resource plus a formatted endpoint
 * resource. Its placeholders are filled from the method's arguments, from the saved centers held
 * by LoginRepository, or from the language in SettingsRepository's personal data. Fetched forms
 * pass through FormMapper before they are returned. Saves and updates wrap the responses in an
 * AnswersNormalQuestionnaire body. Any exception, including one thrown while reading the
 * repositories, becomes Result.Failure with a null second argument.
 */
package app.data.questionnaire

import android.content.Context
import app.common.result.Result
import app.remote.api.questionnaire.QuestionnaireApi
import app.repository.LoginRepository
import app.repository.SettingsRepository
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.questionnaire.AnswersNormalQuestionnaire
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaire
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

class QuestionnaireRepository(
    private val context: Context,
    private val questionnaireApi: QuestionnaireApi,
    private val loginRepository: LoginRepository,
    private val settingsRepository: SettingsRepository
) {

    // get all questionnaires
    suspend fun getAllQuestionnaire(memberId: Int): Result<StateQuestionnaire> {
        return try {
            val endpoint = StringBuilder().apply {
                append(context.getString(R.string.url_base_hs))
                // getString with arguments formats the resource like String.format, so memberId
                // fills the endpoint's placeholder.
                append(context.getString(R.string.endpoint_get_questionnaire_all, memberId))
            }.toString()
            val result = questionnaireApi.getQuestionnaireState(endpoint).await()
            Result.Success(result)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    // get answer set in the chosen questionnaire
    suspend fun getAnswersQuestionnaire(idQuestionnaire: Int): Result<AnswersNormalQuestionnaire> {
        return try {
            val endpoint = StringBuilder().apply {
                append(context.getString(R.string.url_base_hs))
                // The saved centers go into the URL through toString(), so the path holds whatever
                // text that object's toString produces, followed by idQuestionnaire.
                append(context.getString(
                    R.string.endpoint_get_questionnaire_answers,
                    loginRepository.getSavedCenters().toString(),
                    idQuestionnaire
                ))
            }.toString()
            val result = questionnaireApi.getAnswers(endpoint).await()
            Result.Success(result)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    // get chosen questionnaire form in the user's language
    suspend fun getNormalQuestionnaire(questionnaireId: Int): Result<FormMapper.CompleteForm> {
        return try {
            val endpoint = StringBuilder().apply {
                append(context.getString(R.string.url_base_hs))
                // The language from personal data picks which translation of the form the server
                // returns, and FormMapper.getNormalForm then converts it for the UI.
                append(context.getString(
                    R.string.endpoint_get_questionnaire,
                    questionnaireId,
                    settingsRepository.getPersonalData().language
                ))
            }.toString()
            val result = questionnaireApi.getQuestionnaireForm(endpoint).await()
            Result.Success(FormMapper.getNormalForm(result))
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    suspend fun saveNormalQuestionnaire(idQuestionnaire: Int, responses: ArrayList<FormMapper.FormResponse>, centerId: Int): Result<Unit> {
        return try {
            val endpoint = StringBuilder().apply {
                append(context.getString(R.string.url_base_hs))
                append(context.getString(R.string.endpoint_send_questionnaire, idQuestionnaire))
            }.toString()
            val centerIds = loginRepository.getSavedCenters()
            // Each response's idMemberQuestionnaire is overwritten with centerId before sending.
            // This changes the caller's FormResponse objects in place, and those objects keep the
            // new value after this call returns.
            responses.forEach { response -> response.idMemberQuestionnaire = centerId }
            // Argument order matters: centerId, then the questionnaire id, then all saved centers,
            // then the responses.
            val body = AnswersNormalQuestionnaire(centerId, idQuestionnaire, centerIds, responses)
            val response = questionnaireApi.postAnswers(endpoint, body).await()
            Result.Success(Unit)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    // succeeds only when the server answers with HTTP 200
    suspend fun updateNormalQuestionnaire(idQuestionnaire: Int, responses: ArrayList<FormMapper.FormResponse>, centerId: Int): Result<Unit> {
        return try {
            val endpoint = StringBuilder().apply {
                append(context.getString(R.string.url_base_hs))
                append(context.getString(R.string.endpoint_send_questionnaire, idQuestionnaire))
            }.toString()
            // Unlike saveNormalQuestionnaire, the responses keep their existing
            // idMemberQuestionnaire values. The body goes to the same endpoint, but through
            // updateAnswers.
            val body = AnswersNormalQuestionnaire(centerId, idQuestionnaire, loginRepository.getSavedCenters(), responses)
            val response = questionnaireApi.updateAnswers(endpoint, body).await()
            // A reply such as 204 therefore yields Failure with a new, message-less Exception, and
            // the response code is not passed to the caller.
            if (response.code() == 200) {
                Result.Success(Unit)
            } else {
                Result.Failure(java.lang.Exception(), null)
            }
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

}
