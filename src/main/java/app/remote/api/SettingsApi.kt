package app.remote.api

import com.zalnerix.common.entities.api.SettingsData
import g0.a.g0_2
import retrofit2.http.GET
import retrofit2.http.Url

interface SettingsApi {

    /**
     * The nullable SettingsData means callers must handle a null result.
     */
    @GET
    fun getSettings(
        @Url url: String
    ): g0_2<SettingsData?>
}
