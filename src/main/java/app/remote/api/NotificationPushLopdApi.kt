/*
 * Posts ParamsNotificationPushLopd to a caller-given URL and returns the raw Response, so the
 * caller can inspect the status code.
 */
package app.remote.api

import com.zalnerix.common.entities.api.ParamsNotificationPushLopd
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface NotificationPushLopdApi {
    @POST
    fun pushNotificationLopd(
        @Url url: String,
        @Body paramsNotificationPushLopd: ParamsNotificationPushLopd
    ): Deferred<Response<Unit>>
}
