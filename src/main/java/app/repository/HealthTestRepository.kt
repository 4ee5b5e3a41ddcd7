/*
 * Fetches health-test data from HealthTestApi and returns each answer as a Result. Every public
 * call builds a full URL with url, awaits the deferred answer inside request, and lets request
 * turn any thrown exception into a Failure. Measurements are the one answer reshaped here: they
 * are grouped per body part before they are returned.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.InfoMessagePreferences
import app.remote.api.HealthTestApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.BloodPressureTestData
import com.zalnerix.common.entities.api.healthtest.DownloadTestData
import com.zalnerix.common.entities.api.healthtest.PARQ11TestData
import com.zalnerix.common.entities.api.healthtest.WeightHistory
import com.zalnerix.common.entities.api.healthtest.cooperTest.CooperTestData
import com.zalnerix.common.entities.api.healthtest.flexibility.FlexibilityTestData
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem
import com.zalnerix.common.entities.api.healthtest.rockportTest.RockportTestData
import com.zalnerix.common.entities.api.healthtest.strengthtest.StrengthTestData
import com.zalnerix.common.entities.api.healthtest.vo2test.V02TestData
import com.zalnerix.common.entities.uimodel.healthtest.MuscleGroup

/**
 * The member's health-test results; every call takes the partner id (LoginRepository.getSavedCenters)
 * and wraps the answer or the failure in a Result.
 */
class HealthTestRepository(
    private val context: Context,
    private val healthTestApi: HealthTestApi,
    val infoMessagePreferences: InfoMessagePreferences
) {

    /**
     * Context.getString(id, args) fills the endpoint pattern's format placeholders in order, as
     * String.format does. The count and order of args must match the pattern, and the result is
     * appended to url_base_members.
     */
    private fun url(endpoint: Int, vararg args: Any): String =
        context.getString(R.string.url_base_members) + context.getString(endpoint, *args)

    /**
     * Failure's second field is left null here, unlike ScopeRepository, which parses the error
     * body into it. An HttpException from a non-2xx answer reaches the caller only as the
     * exception.
     */
    private suspend fun <T> request(call: suspend () -> T): Result<T> = try {
        Result.Success(call())
    } catch (e: Exception) {
        Result.Failure(e, null)
    }

    /**
     * length fills the endpoint's second placeholder, after partnerId.
     */
    suspend fun getWeightHistory(partnerId: Int, length: Int): Result<WeightHistory> =
        request { healthTestApi.getWeightHistory(url(R.string.endpoint_get_weighing_history, partnerId, length)).await() }

    /** Only a 2xx answer counts as removed. */
    suspend fun deleteWeightHistoryRegistry(partnerId: Int, registryId: Int): Result<Unit> = request {
        // This API method answers with a Response rather than a body, so a non-2xx status does not
        // throw on its own. The next line turns it into an HttpException, which request wraps as a
        // Failure.
        val response = healthTestApi.deleteHealthTest(url(R.string.endpoint_delete_weighing, partnerId, registryId)).await()
        if (!response.isSuccessful) throw retrofit2.HttpException(response)
    }

    suspend fun getParQTest(partnerId: Int): Result<PARQ11TestData> =
        request { healthTestApi.getPar11Test(url(R.string.endpoint_get_parq_test, partnerId)).await() }

    /**
     * This call and the next two return DownloadTestData, but each goes through a different API
     * method and endpoint.
     */
    suspend fun getDownloadTestData(partnerId: Int): Result<DownloadTestData> =
        request { healthTestApi.getDownloadTest(url(R.string.endpoint_get_tracing_documents, partnerId)).await() }

    suspend fun getMicrofitData(partnerId: Int): Result<DownloadTestData> =
        request { healthTestApi.getDownloadTestReport(url(R.string.endpoint_get_microfit_documents, partnerId)).await() }

    suspend fun getNutritionalAnalysis(partnerId: Int): Result<DownloadTestData> =
        request { healthTestApi.getDownloadTestFile(url(R.string.endpoint_get_nutritional_analysis_documents, partnerId)).await() }

    /**
     * Groups the measurements by body part (1 = MuscleGroup's first), in the order the parts first
     * appear; each group is keyed by the part's name resource, which the screen shows as its tab.
     */
    suspend fun getMeasurementsData(partnerId: Int): Result<Map<Int, ArrayList<MeasurementsDataItem>>> = request {
        val byPart = LinkedHashMap<Int, ArrayList<MeasurementsDataItem>>()
        // bodyPart is 1-based, so an item with bodyPart 3 goes to MuscleGroup.values()[2]. A
        // bodyPart of 0, or one above the enum's size, throws, and request turns the whole list
        // into a Failure. Example: parts [1, 2, 1] give two groups, and part 1's group holds both
        // its items in server order.
        healthTestApi.getMeasurementsList(url(R.string.endpoint_get_measurements_test, partnerId)).await()
            .forEach { byPart.getOrPut(MuscleGroup.values()[it.bodyPart - 1].resourceName) { ArrayList() }.add(it) }
        byPart
    }

    suspend fun getStrengthTestData(partnerId: Int): Result<StrengthTestData> =
        request { healthTestApi.getStrengthTest(url(R.string.endpoint_get_strength_test, partnerId)).await() }

    suspend fun getBloodPressureTestData(partnerId: Int): Result<BloodPressureTestData> =
        request { healthTestApi.getBloodPressureTest(url(R.string.endpoint_get_blood_pressure_test, partnerId)).await() }

    /**
     * centerList fills the endpoint's only placeholder, as partnerId does in the other calls.
     */
    suspend fun getFlexibilityTestData(centerList: Int): Result<FlexibilityTestData> =
        request { healthTestApi.getFlexibilityTest(url(R.string.endpoint_get_flexibility_test, centerList)).await() }

    suspend fun getCooperTestData(partnerId: Int): Result<CooperTestData> =
        request { healthTestApi.getCooperTest(url(R.string.endpoint_get_cooper_test, partnerId)).await() }

    suspend fun getRockportTestData(partnerId: Int): Result<RockportTestData> =
        request { healthTestApi.getRockportTest(url(R.string.endpoint_get_rockport_test, partnerId)).await() }

    suspend fun getV02TestData(centerList: Int): Result<V02TestData> =
        request { healthTestApi.getVo2Test(url(R.string.endpoint_get_vo2_test, centerList)).await() }
}
