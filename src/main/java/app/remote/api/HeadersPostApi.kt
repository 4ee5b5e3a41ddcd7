package app.remote.api

import g0.a.g0_2
import retrofit2.Response
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface HeadersPostApi {
    @POST
    fun postWithHeaders(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): g0_2<Response<Unit>>
}
