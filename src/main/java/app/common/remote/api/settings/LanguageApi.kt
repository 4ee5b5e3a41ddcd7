/*
 * Reads the available languages as a list and changes the chosen one. Both calls take a header map
 * that the caller fills for each request.
 */
package app.common.remote.api.settings

import com.zalnerix.common.entities.api.ChangeLanguage
import com.zalnerix.common.entities.api.LanguageDataSettings
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Url

interface LanguageApi {

    @GET
    fun getLanguages(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Deferred<ArrayList<LanguageDataSettings>>


    /**
     * Sends a ChangeLanguage body with PUT and returns Response<Unit>, so the caller checks the
     * status code.
     */
    @PUT
    fun updateLanguage(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: ChangeLanguage
    ): Deferred<Response<Unit>>
}
