/*
 * Loads a Form from one URL and posts the user's form responses to another, both given in full by
 * the caller.
 */
package app.remote.api.questionnaire

import com.zalnerix.common.entities.api.Form
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface FormsApi {
    @GET
    fun getForm(@Url url: String): Deferred<Form>

    /**
     * The whole ArrayList of FormResponse items goes out as one body through the converter; an
     * empty list still sends a request.
     */
    @POST
    fun postFormResponses(
        @Url url: String,
        @Body responses: ArrayList<FormMapper.FormResponse>
    ): Deferred<Response<Unit>>
}
