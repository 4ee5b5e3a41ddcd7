/*
 * Retrofit calls that fetch each kind of health test result and delete one. Every method takes the
 * full URL at call time, so the caller decides the endpoint path. Each GET decodes its reply into
 * its own test data class, except the three download methods, which share DownloadTestData and
 * differ only in the URL given. Every call returns Deferred, so the Retrofit instance that builds
 * this interface must have a call adapter that produces Deferred.
 */
package app.remote.api

import com.zalnerix.common.entities.api.healthtest.BloodPressureTestData
import com.zalnerix.common.entities.api.healthtest.DownloadTestData
import com.zalnerix.common.entities.api.healthtest.PARQ11TestData
import com.zalnerix.common.entities.api.healthtest.WeightHistory
import com.zalnerix.common.entities.api.healthtest.cooperTest.CooperTestData
import com.zalnerix.common.entities.api.healthtest.flexibility.FlexibilityTestData
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsListData
import com.zalnerix.common.entities.api.healthtest.rockportTest.RockportTestData
import com.zalnerix.common.entities.api.healthtest.strengthtest.StrengthTestData
import com.zalnerix.common.entities.api.healthtest.vo2test.V02TestData
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Url

interface HealthTestApi {
    @GET
    fun getStrengthTest(@Url url: String): Deferred<StrengthTestData>

    @GET
    fun getDownloadTest(@Url url: String): Deferred<DownloadTestData>

    @GET
    fun getWeightHistory(@Url url: String): Deferred<WeightHistory>

    @GET
    fun getCooperTest(@Url url: String): Deferred<CooperTestData>

    @GET
    fun getMeasurementsList(@Url url: String): Deferred<MeasurementsListData>

    @GET
    fun getPar11Test(@Url url: String): Deferred<PARQ11TestData>

    @GET
    fun getFlexibilityTest(@Url url: String): Deferred<FlexibilityTestData>

    @GET
    fun getDownloadTestReport(@Url url: String): Deferred<DownloadTestData>

    @GET
    fun getRockportTest(@Url url: String): Deferred<RockportTestData>

    @GET
    fun getDownloadTestFile(@Url url: String): Deferred<DownloadTestData>

    @GET
    fun getBloodPressureTest(@Url url: String): Deferred<BloodPressureTestData>


    @GET
    fun getVo2Test(@Url url: String): Deferred<V02TestData>

    /**
     * Wrapped in Response so the caller reads the status code; the Unit body is not decoded.
     */
    @DELETE
    fun deleteHealthTest(@Url url: String): Deferred<Response<Unit>>
}
