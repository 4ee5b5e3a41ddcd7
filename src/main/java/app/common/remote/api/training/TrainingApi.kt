/*
 * Workout endpoints: getWorkoutSession and getSessionResume parse GET replies into WorkoutSession
 * and SessionResume. validateWorkout PUTs a ValidateWorkoutRequest and cancelWorkout POSTs a
 * CancelWorkout body. Both writes return Response<Unit>, so a refused request shows up as a status
 * code for the caller to check.
 */
package app.common.remote.api.training

import com.zalnerix.common.entities.api.training.CancelWorkout
import com.zalnerix.common.entities.api.training.ValidateWorkoutRequest
import com.zalnerix.common.entities.api.training.sessions.SessionResume
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface TrainingApi {
    @GET
    fun getWorkoutSession(
        @Url url: String
    ): Deferred<WorkoutSession>

    @PUT
    fun validateWorkout(
        @Url url: String,
        @Body body: ValidateWorkoutRequest
    ): Deferred<Response<Unit>>

    @POST
    fun cancelWorkout(
        @Url url: String,
        @Body body: CancelWorkout
    ): Deferred<Response<Unit>>


    @GET
    fun getSessionResume(
        @Url url: String
    ): Deferred<SessionResume>
}
