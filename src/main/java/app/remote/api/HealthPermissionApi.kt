package app.remote.api

import com.zalnerix.common.entities.api.health.HealthGraphicsPermission
import g0.a.g0_2
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The permission check URL is fully supplied by the caller.
 */
interface HealthPermissionApi {
    @GET
    fun getHealthGraphicsPermission(@Url url: String): g0_2<HealthGraphicsPermission>
}
