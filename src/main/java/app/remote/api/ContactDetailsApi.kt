package app.remote.api

import com.zalnerix.common.entities.api.ContactDetailsCenter
import g0.a.g0_2
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * urlLatin is used as given, with no path built here.
 */
interface ContactDetailsApi {
    @GET
    fun getContactDetails(@Url urlLatin: String): g0_2<ContactDetailsCenter>
}
