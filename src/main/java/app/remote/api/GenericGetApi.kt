/*
 * GET to any caller-given URL, where only the outcome matters and not a decoded body.
 */
package app.remote.api

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface GenericGetApi {

    /**
     * Returning Response keeps the status code and headers readable; the Unit body is not mapped
     * into any class.
     */
    @GET
    fun getGenericResponse(
        @Url url: String
    ): Deferred<Response<Unit>>

}
