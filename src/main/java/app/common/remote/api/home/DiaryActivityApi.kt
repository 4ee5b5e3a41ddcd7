/*
 * GETs the full URL the caller passes and converts the reply into DiaryActivityData inside a
 * Deferred.
 */
package app.common.remote.api.home

import com.zalnerix.common.entities.api.home.DiaryActivityData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface DiaryActivityApi {

    @GET
    fun getDiaryActivity(
        @Url url: String
    ): Deferred<DiaryActivityData>
}
