package app.remote.api

import g0.a.g0_2
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * This is a generic GET for any address where only the HTTP outcome matters.
 */
interface GenericGetApi {

    @GET
    fun getGenericResponse(
        @Url url: String
    ): g0_2<Response<Unit>>

}
