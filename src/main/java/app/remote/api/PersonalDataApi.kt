/*
 * Retrofit GET for PersonalData, typed nullable, so callers must handle a reply with no decoded
 * body.
 */
package app.remote.api

import com.zalnerix.common.entities.api.PersonalData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface PersonalDataApi {

    @GET
    fun getPersonalData(
        @Url urlRaw: String
    ): Deferred<PersonalData?>
}
