/*
 * Fetches and caches one day's diet menu from a remote API, and lets callers swap or validate
 * single intakes within it. requestMemberDietDay fills the shared menuDiet field. changeIntake,
 * validateIntake and hasValidatedIntake read that field, so they fail or return 0 until a fetch
 * has succeeded. Each call builds its URL from string resources, awaits the API and returns a
 * Result instead of throwing.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.common.remote.api.diet.DietApi
import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ErrorArray
import com.zalnerix.common.entities.api.diet.ChangeIntake
import com.zalnerix.common.entities.api.diet.Diet
import com.zalnerix.common.entities.api.diet.DietViewData
import com.zalnerix.common.entities.api.diet.Intake
import com.zalnerix.common.entities.api.diet.MenuDietDay
import com.zalnerix.common.entities.api.diet.ValidateIntake
import com.zalnerix.common.entities.api.diet.ValidateIntakeItem
import retrofit2.HttpException
import java.text.SimpleDateFormat

class DietRepository(
    private val context: Context,
    private val dietApi: DietApi,
) {

    /**
     * Last fetched menu, shared by all methods and replaced only by requestMemberDietDay; its date
     * is compared with the converted request date to decide whether to refetch.
     */
    var menuDiet: MenuDietDay? = null

    /**
     * Sends a reset-intake request to the diet LOPD endpoint and discards the response; any
     * exception becomes a Failure.
     */
    suspend fun acceptLOPD(): Result<Unit> {
        return try {
            val url = context.getString(R.string.url_base_tg_center) +
                    context.getString(R.string.endpoint_diet_lopd)

            dietApi.resetIntake(url).await()
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    suspend fun changeIntake(position: Int, isWorkout: Boolean): Result<Intake> {
        return try {
            // With no cached menu there is nothing to change, so this returns a Failure with a
            // bare Throwable instead of fetching.
            val menu = menuDiet ?: return Result.Failure(Throwable())

            val diet = if (isWorkout) menu.workoutDiet else menu.restDiet

            val url = context.getString(R.string.url_base_tg_center) +
                    context.getString(R.string.endpoint_rand_intake, diet.id, menu.date)

            // Sends the current intake's fats, hydratos and proteins, truncated by toInt, with its
            // idIntake. A position outside the intakes list throws and is returned as a Failure.
            val intake = dietApi.changeIntake(
                url = url,
                body = ChangeIntake(
                    diet.intakes[position].fats.toInt(),
                    diet.intakes[position].hydratos.toInt(),
                    diet.intakes[position].idIntake,
                    diet.intakes[position].proteins.toInt()
                )
            ).await()

            Result.Success(intake)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Always refetches. A dietPosition of 0 selects the workout diet and any other value selects
     * the rest diet. A failed fetch is replaced by a bare Throwable, so the original error is
     * lost.
     */
    suspend fun getDietUpdated(date: String, dietPosition: Int): Result<Diet> {
        val result = requestMemberDietDay(date, forceUpdate = true, dietPosition)

        return when (result) {
            is Result.Success -> {
                val menu = result.data
                if (menu is DietViewData) {
                    menu.menuDiet?.let {
                        val diet = if (menu.dietPosition == 0) it.workoutDiet
                        else it.restDiet
                        Result.Success(diet)
                    } ?: Result.Failure(Throwable())
                } else {
                    Result.Failure(Throwable())
                }
            }
            is Result.Failure -> Result.Failure(Throwable())
        }
    }

    /**
     * Returns 1 as soon as any rest-diet intake is validated, otherwise 0, and also 0 with no
     * cached menu. Used as the default dietPosition, so 1 makes getDietUpdated pick the rest diet.
     */
    fun hasValidatedIntake(): Int {
        val menu = menuDiet ?: return 0
        val diet = menu.restDiet
        diet.intakes.forEach { intake ->
            if (intake.isValidated) return 1
        }
        return 0
    }

    suspend fun requestMemberDietDay(
        date: String,
        forceUpdate: Boolean,
        dietPosition: Int?,
    ): Result<out Any> {
        return try {
            val sdfOrigin = SimpleDateFormat("dd/MM/yyyy")
            val sdfDst = SimpleDateFormat("yyyy-MM-dd")
            // Reformats the dd/MM/yyyy input as yyyy-MM-dd; unparseable input throws and is caught
            // below as a plain Failure.
            val convertDate = sdfDst.format(sdfOrigin.parse(date)!!)

            // Refetches when forced or when the cache holds another day, and otherwise reuses
            // menuDiet. Both branches fall back to hasValidatedIntake when dietPosition is null.
            if (forceUpdate || convertDate != menuDiet?.date) {
                val url = context.getString(R.string.url_base_tg_center) +
                        context.getString(
                            R.string.endpoint_full_member_diet,
                            SimpleDateFormat("yyyy-MM-dd")
                                .format(SimpleDateFormat("dd/MM/yyyy").parse(date)!!)
                        )

                // The cache is overwritten first so that hasValidatedIntake below reads the new
                // menu.
                menuDiet = dietApi.getMenuDietDay(url).await()

                val result = DietViewData(
                    menuDiet = menuDiet,
                    dietPosition = dietPosition ?: hasValidatedIntake()
                )

                Result.Success(result)
            } else {
                val result = DietViewData(
                    menuDiet = menuDiet,
                    dietPosition = dietPosition ?: hasValidatedIntake()
                )

                Result.Success(result)
            }
        } catch (e: HttpException) {
            // The error body is parsed as ErrorArray and its first entry is attached. A missing
            // body, invalid JSON or an empty errors list falls back to a Failure carrying only the
            // exception.
            val errorBody = e.response()?.errorBody() ?: return Result.Failure(e)
            return try {
                val errors: ErrorArray =
                    Gson().fromJson(errorBody.string(), ErrorArray::class.java)
                Result.Failure(e, errors.errors[0])
            } catch (parseError: Exception) {
                Result.Failure(e)
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Posts a one-item ValidateIntake for the intake at position, in the workout or rest diet of
     * the cached menu, keyed by diet id and menu date.
     */
    suspend fun validateIntake(position: Int, validated: Boolean, isWorkout: Boolean): Result<Unit> {
        return try {
            val menu = menuDiet ?: return Result.Failure(Throwable())

            val diet = if (isWorkout) menu.workoutDiet else menu.restDiet

            val url = context.getString(R.string.url_base_tg_center) +
                    context.getString(R.string.endpoint_validate_intake, diet.id, menu.date)

            val intake = ValidateIntake().apply {
                add(
                    ValidateIntakeItem(
                        idIntake = diet.intakes[position].idIntake,
                        isValidated = validated
                    )
                )
            }
            dietApi.validateIntake(url, intake).await()

            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
