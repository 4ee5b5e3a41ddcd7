/*
 * PUTs a CheckPropertyPermission body to the given URL; the Response<Unit> result lets the caller
 * check the status code without parsing a body.
 */
package app.common.remote.api.settings

import com.zalnerix.common.entities.api.settings.CheckPropertyPermission
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface PropertyPermissionApi {

    @PUT
    fun updatePropertyPermission(
        @Url url: String,
        @Body body: CheckPropertyPermission
    ): Deferred<Response<Unit>>
}
