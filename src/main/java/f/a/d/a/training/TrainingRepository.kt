/*
 * Fetches and updates workout training data through TrainingApi, wrapping every outcome in a
 * Result instead of letting exceptions escape. Each call builds its URL by appending a formatted
 * endpoint string resource to a shared base workout URL, and the endpoint always takes
 * loginRepository.getSavedCenters() as its first argument. It then awaits the API call. Success
 * carries the response body, Unit or a status code. Any exception becomes Result.Failure with a
 * null second argument. No state is kept between calls, so the methods can be called in any order.
 */
package f.a.d.a.training

import android.content.Context
import app.common.result.Result
import app.common.remote.api.training.TrainingApi
import app.repository.ListCentersRepository
import app.repository.LoginRepository
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.training.CancelWorkout
import com.zalnerix.common.entities.api.training.ValidateWorkout
import com.zalnerix.common.entities.api.training.ValidateWorkoutRequest
import com.zalnerix.common.entities.api.training.sessions.SessionResume
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import retrofit2.HttpException

class TrainingRepository(
    private val context: Context,
    private val loginRepository: LoginRepository,
    centersRepository: ListCentersRepository,
    private val trainingApi: TrainingApi
) {
    /**
     * Returns the member's session summary, parsed by TrainingApi into a SessionResume.
     */
    suspend fun getSessionsTraining(): Result<SessionResume> {
        return try {
            // getString fills the endpoint's placeholders with its extra arguments in order, so
            // the resource's placeholders must match the number and order of the arguments passed
            // here.
            val url = context.getString(R.string.url_workout) +
                context.getString(
                    R.string.endpoint_get_resumen_workout_sessions_member,
                    loginRepository.getSavedCenters()
                )

            // await suspends until the response arrives, and any failure surfaces as an exception
            // caught below.
            val result = trainingApi.getSessionResume(url).await()

            Result.Success(result)
        } catch (ex: HttpException) {
            Result.Failure(ex, null)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    suspend fun getWorkoutSession(
        workoutId: Int,
        sessionId: Int
    ): Result<WorkoutSession> {
        return try {
            // After the saved centers value, workoutId and sessionId fill the next two
            // placeholders in that order.
            val url = context.getString(R.string.url_workout) +
                context.getString(
                    R.string.endpoint_get_workout_session,
                    loginRepository.getSavedCenters(),
                    workoutId,
                    sessionId
                )

            val result = trainingApi.getWorkoutSession(url).await()

            Result.Success(result)
        } catch (ex: HttpException) {
            Result.Failure(ex, null)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    /**
     * Marks one exercise as completed without validating the current session.
     */
    suspend fun validateExercise(
        workoutId: Long
    ): Result<Unit> {
        return try {
            val url = context.getString(R.string.url_workout) +
                context.getString(
                    R.string.endpoint_validate_exercise,
                    loginRepository.getSavedCenters()
                )

            // The request holds one entry whose id is the Long turned into text, for example 42L
            // becomes "42".
            val validateWorkoutRequest = ValidateWorkoutRequest(
                mustValidateCurrentSession = false,
                exercisesToValidate = arrayListOf<ValidateWorkout>(
                    ValidateWorkout(
                        id = workoutId.toString(), isCompleted = true
                    )
                ),
                satisfaction = 2
            )

            val result = trainingApi.validateWorkout(
                url = url,
                body = validateWorkoutRequest
            ).await()

            // Only status 200 counts as success; any other code, such as 204, yields a Failure
            // with a fresh Throwable that has no message.
            if (result.code() == 200) {
                Result.Success(Unit)
            } else {
                Result.Failure(Throwable(), null)
            }
        } catch (ex: HttpException) {
            Result.Failure(ex, null)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    /**
     * Posts to the same endpoint as validateExercise, but with the current session flagged for
     * validation.
     */
    suspend fun finishWorkout(
        listWorkouts: ArrayList<ValidateWorkout>,
        workoutId: Int
    ): Result<Int> {
        return try {
            val url = context.getString(R.string.url_workout) +
                context.getString(
                    R.string.endpoint_validate_exercise,
                    loginRepository.getSavedCenters()
                )

            val response = trainingApi.validateWorkout(
                url = url,
                ValidateWorkoutRequest(
                    true,
                    listWorkouts,
                    workoutId
                )
            ).await()

            // Unlike validateExercise, the raw status code is returned for any response that does
            // not throw, so the caller must decide what counts as success.
            Result.Success(response.code())
        } catch (ex: HttpException) {
            Result.Failure(ex, null)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }

    suspend fun cancelExercise(workoutUserId: Int, exerciseId: Long, amountSeries: Int): Result<Unit> {
        return try {
            // The URL uses workoutUserId and exerciseId, and the body below repeats exerciseId
            // along with the saved centers value.
            val url = context.getString(R.string.url_workout) +
                context.getString(
                    R.string.endpoint_cancel_exercise,
                    loginRepository.getSavedCenters(),
                    workoutUserId,
                    exerciseId
                )

            val response = trainingApi.cancelWorkout(
                body = CancelWorkout(
                    idWorkoutDetail = exerciseId,
                    idMember = loginRepository.getSavedCenters(),
                    reason = amountSeries
                ),
                url = url
            ).await()

            // As in validateExercise, only status 200 returns Success.
            if (response.code() == 200) {
                Result.Success(Unit)
            } else {
                Result.Failure(Throwable(), null)
            }
        } catch (ex: HttpException) {
            Result.Failure(ex, null)
        } catch (ex: Exception) {
            Result.Failure(ex, null)
        }
    }
}
