/*
 * Retrofit GET that decodes OptionsMenu from a URL the caller supplies in full.
 */
package app.remote.api

import com.zalnerix.common.entities.api.OptionsMenu
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface OptionsMenuApi {

    @GET
    fun getOptionsMenu(
        @Url url: String
    ): Deferred<OptionsMenu>

}
