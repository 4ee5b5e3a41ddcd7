/*
 * Retrofit GET that decodes SettingsData from a URL the caller passes in full.
 */
package app.remote.api

import com.zalnerix.common.entities.api.SettingsData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface SettingsApi {

    @GET
    fun getSettings(
        @Url url: String
    ): Deferred<SettingsData>
}
