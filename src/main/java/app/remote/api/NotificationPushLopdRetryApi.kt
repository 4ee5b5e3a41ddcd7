/*
 * Same request shape as the first push call: ParamsNotificationPushLopd is posted to a
 * caller-given URL, and the raw Response is returned for status checks.
 */
package app.remote.api

import com.zalnerix.common.entities.api.ParamsNotificationPushLopd
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface NotificationPushLopdRetryApi {
    @POST
    fun retryPushNotificationLopd(
        @Url url: String,
        @Body paramsNotificationPushLopd: ParamsNotificationPushLopd
    ): Deferred<Response<Unit>>
}
