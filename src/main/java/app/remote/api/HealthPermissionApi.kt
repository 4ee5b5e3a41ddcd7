/*
 * Retrofit GET that decodes HealthGraphicsPermission from a URL passed whole at call time.
 */
package app.remote.api

import com.zalnerix.common.entities.api.health.HealthGraphicsPermission
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface HealthPermissionApi {
    @GET
    fun getHealthGraphicsPermission(@Url url: String): Deferred<HealthGraphicsPermission>
}
