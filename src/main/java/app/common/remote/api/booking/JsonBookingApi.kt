/*
 * POSTs an org.json JSONObject as the body; how it is written out depends on the converter
 * configured for Retrofit.
 */
package app.common.remote.api.booking

import kotlinx.coroutines.Deferred
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface JsonBookingApi {

    @POST
    fun createBookingFromJson(
        @Url url: String,
        @Body body: JSONObject
    ): Deferred<Unit>
}
