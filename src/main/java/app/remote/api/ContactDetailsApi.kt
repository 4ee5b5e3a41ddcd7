/*
 * Retrofit GET that decodes ContactDetailsCenter from a URL supplied whole by the caller.
 */
package app.remote.api

import com.zalnerix.common.entities.api.ContactDetailsCenter
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface ContactDetailsApi {
    @GET
    fun getContactDetails(@Url urlLatin: String): Deferred<ContactDetailsCenter>
}
