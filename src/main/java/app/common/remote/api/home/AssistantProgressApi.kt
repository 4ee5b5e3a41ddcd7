/*
 * GETs the full URL the caller supplies and parses the response body into AssistantProgressData,
 * returned as a coroutine Deferred.
 */
package app.common.remote.api.home

import com.zalnerix.common.entities.api.home.AssistantProgressData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface AssistantProgressApi {

    @GET
    fun getAssistantProgress(
        @Url url: String
    ): Deferred<AssistantProgressData>
}
