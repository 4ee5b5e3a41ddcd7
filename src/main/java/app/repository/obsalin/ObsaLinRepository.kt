/*
 * Sends two requests for the selected center to the services base URL: one assigns a routine and
 * one fetches workout templates. Each method joins the base string resource with an endpoint
 * resource and fills a request body with values from the login and centers repositories. It then
 * awaits the API call and turns any thrown exception into Result.Failure with a null second
 * argument, so callers get a Result instead of an exception.
 */
package app.repository.obsalin

import android.content.Context

import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.obsalin.AssignRoutine
import com.zalnerix.common.entities.api.obsalin.WorkoutTemplates
import com.zalnerix.common.entities.api.obsalin.WorkoutTemplatesRequest

import app.common.result.Result
import app.common.remote.api.obsalin.ObsaLinApi
import app.repository.ListCentersRepository
import app.repository.LoginRepository

class ObsaLinRepository constructor(
    private val context: Context,
    private val loginRepository: LoginRepository,
    private val centersRepository: ListCentersRepository,
    private val obsaLinApi: ObsaLinApi
) {

    suspend fun assignNewRoutine(routineId: Int): Result<Unit> {
        val assignRoutine = try {
            val urlBase = context.getString(R.string.url_base_servicios)
            val urlEndpoint = context.getString(R.string.endpoint_assing_routine)
            val url = "$urlBase$urlEndpoint"
            // The centers repository's selected id is converted with toInt, so a non-numeric value
            // throws NumberFormatException, which the catch turns into Failure.
            val json = AssignRoutine(
                accessToken = loginRepository.getSelectedCenterId(),
                idCenter = centersRepository.getSelectedCenterId().toInt(),
                idRoutine = routineId
            )
            // The response is not read; reaching the next line without an exception is what makes
            // the call a Success.
            obsaLinApi.assignRoutine(url, json).await()
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
        return assignRoutine
    }

    suspend fun getWorkoutTemplates(): Result<WorkoutTemplates> {
        val result = try {
            val urlBase = context.getString(R.string.url_base_servicios)
            val urlEndpoint = context.getString(R.string.endpoint_get_workout_templates)
            val url = "$urlBase$urlEndpoint"
            val requestBody = WorkoutTemplatesRequest(
                tokenCentro = loginRepository.getSelectedCenterId(),
                idCentro = centersRepository.getSelectedCenterId().toInt()
            )
            val response = obsaLinApi.saveWorkoutTemplate(url, requestBody).await()
            val gson = Gson()
            // The templates arrive as a JSON string inside response.response.data and are parsed
            // again with Gson, so malformed or mismatched JSON throws and ends up as Failure.
            val workoutTemplatesList: WorkoutTemplates =
                gson.fromJson(response.response.data, WorkoutTemplates::class.java)
            Result.Success(workoutTemplatesList)
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
        return result
    }
}
