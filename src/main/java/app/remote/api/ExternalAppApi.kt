package app.remote.api

import com.zalnerix.common.entities.api.ExternalApp
import g0.a.g0_2
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

interface ExternalAppApi {
    @GET
    fun getExternalApp(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): g0_2<ExternalApp>
}
