/*
 * Declares the diet endpoints: one read of a day's menu and three intake writes, each sent to a
 * full URL the caller builds. changeIntake sends a ChangeIntake body with PUT and returns an
 * Intake parsed from the reply. resetIntake and validateIntake instead return Response<Unit>, so
 * callers check the status code.
 */
package app.common.remote.api.diet

import com.zalnerix.common.entities.api.diet.ChangeIntake
import com.zalnerix.common.entities.api.diet.Intake
import com.zalnerix.common.entities.api.diet.MenuDietDay
import com.zalnerix.common.entities.api.diet.ValidateIntake
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface DietApi {

    @GET
    fun getMenuDietDay(
        @Url url: String
    ): Deferred<MenuDietDay>

    @PUT
    fun changeIntake(
        @Url url: String,
        @Body body: ChangeIntake
    ): Deferred<Intake>

    @PUT
    fun resetIntake(
        @Url url: String
    ): Deferred<Response<Unit>>

    @POST
    fun validateIntake(
        @Url url: String,
        @Body body: ValidateIntake
    ): Deferred<Response<Unit>>
}
