package app.common.format

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import app.preferences.DeviceIdPreferences
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.SessionReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.fitness.result.SessionReadResponse
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Wraps Google Fit sign-in, subscription and daily reads for one fragment; the read and sum
 * helpers live in the companion so they work from any Context.
 */
class FitnessHelper(val fragment: Fragment) {

    // android.permission.ACCESS_FINE_LOCATION and android.permission.BODY_SENSORS,
    // plus android.permission.ACTIVITY_RECOGNITION above API 28
    val permissions = ArrayList<String>()

    init {
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.BODY_SENSORS)
        // ACTIVITY_RECOGNITION only exists as a runtime permission above API 28, so it is
        // requested only there.
        if (Build.VERSION.SDK_INT > 28) {
            permissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
        }
    }

    val signedInAccount: GoogleSignInAccount?
        get() = GoogleSignIn.getLastSignedInAccount(fragment.requireContext())

    /**
     * The Fit session kept on the phone: the device id the sync registered.
     */
    object PreferencesUtils {
        fun clearSession(context: Context) {
            DeviceIdPreferences(context).preferences.edit().clear().apply()
        }
    }

    companion object {

        /**
         * Every listed data type is requested for reading; adding a type here changes the
         * scopes the user is asked to grant.
         */
        val fitnessOptions: FitnessOptions = FitnessOptions.builder()
            .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_MOVE_MINUTES, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
            .build()

        fun getSignedInAccount(context: Context): GoogleSignInAccount? {
            return GoogleSignIn.getLastSignedInAccount(context)
        }

        /**
         * Only distance points count; the field values are summed as meters and divided by 1000,
         * so 2500 m and 1500 m give 4.0.
         */
        fun sumDistanceKilometers(dataPoints: Iterable<DataPoint>): Double {
            val distancePoints = dataPoints.filter {
                it.dataType == DataType.TYPE_DISTANCE_DELTA
            }

            // NOTE the summed values are in meters!
            return distancePoints.fold(0.0) { total, item ->
                total + item.getValue(Field.FIELD_DISTANCE).asFloat().toDouble()
            } / 1000
        }

        /**
         * Returns the value of the newest heart-rate point by timestamp, or 0 when there is none.
         */
        fun getLatestValue(dataPoints: Iterable<DataPoint>): Float {
            val latestPoints = dataPoints.filter {
                it.dataType == DataType.TYPE_HEART_RATE_BPM
            }

            // If two points share the newest timestamp, maxByOrNull keeps the first of them.
            val item: DataPoint? = latestPoints.maxByOrNull { it.getTimestamp(TimeUnit.MILLISECONDS) }

            if (item != null) {
                return item.getValue(Field.FIELD_BPM).asFloat()
            }

            return 0.0f
        }

        /**
         * Adds the calorie values of every calories data set tied to each returned session; with
         * no sessions the result is 0.0.
         */
        fun sumCalories(sessionsResponse: SessionReadResponse): Double {
            var totalCalories = 0.0

            sessionsResponse.sessions.forEach { session ->
                // Data sets of this session holding calories, so sets of other sessions are not
                // counted twice.
                val caloriesDataSets: List<DataSet> =
                    sessionsResponse.getDataSet(session, DataType.TYPE_CALORIES_EXPENDED)
                totalCalories += caloriesDataSets.flatMap { it.dataPoints }
                    .fold(0.0) { total, item ->
                        total + item.getValue(Field.FIELD_CALORIES).asFloat().toDouble()
                    }
            }

            return totalCalories
        }

        /**
         * Sums the move-minutes points; the sum is an Int and wraps on overflow.
         */
        fun sumMoveMinutes(dataPoints: Iterable<DataPoint>): Int {
            val movePoints = dataPoints.filter {
                it.dataType == DataType.TYPE_MOVE_MINUTES
            }

            val total = movePoints.fold(0) { total, item ->
                total + item.getValue(Field.FIELD_DURATION).asInt()
            }
            return total
        }

        /**
         * Like sumMoveMinutes, but for step-count points and their own field.
         */
        fun sumSteps(dataPoints: Iterable<DataPoint>): Int {
            val stepPoints = dataPoints.filter {
                it.dataType == DataType.TYPE_STEP_COUNT_DELTA
            }

            val total = stepPoints.fold(0) { total, item ->
                total + item.getValue(Field.FIELD_STEPS).asInt()
            }
            return total
        }

        /**
         * Unlinks Google Fit: signs out of the account that holds the fitness options.
         */
        fun unlink(context: Context) {
            val signInOptions = GoogleSignInOptions.Builder()
                .addExtension(fitnessOptions)
                .build()
            // Starts the client call; nothing is returned, so the outcome is not seen here.
            GoogleSignIn.getClient(context, signInOptions).revokeAccess()
        }

        private fun dayRange(date: Date): Pair<Long, Long> {
            val form = Calendar.getInstance()
            form.time = date

            DateUtils.setStartOfDay(form)
            val tsStart = form.timeInMillis

            DateUtils.setEndOfDay(form)
            val tsEnd = form.timeInMillis
            return tsStart to tsEnd
        }

        /**
         * Reads one daily bucket for the calendar day holding date, from start to end of day in
         * local time.
         */
        fun readAggregatedData(context: Context, date: Date, callback: ResultCallback<DataReadResponse?>) {
            val (readStart, readEnd) = dayRange(date)

            // Bucketing by one day gives one bucket for the day.
            val readRequest = DataReadRequest.Builder()
                .aggregate(DataType.TYPE_MOVE_MINUTES)
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA)
                .aggregate(DataType.TYPE_DISTANCE_DELTA)
                .aggregate(DataType.TYPE_HEART_RATE_BPM)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(readStart, readEnd, TimeUnit.MILLISECONDS)
                .build()

            val signedInAccount = getSignedInAccount(context)
            // With no signed-in account nothing is requested and the callback is never called.
            if (signedInAccount != null) {
                Fitness.getHistoryClient(context, signedInAccount)
                    .readData(readRequest)
                    .addOnSuccessListener { callback.onSuccess(it) }
                    .addOnFailureListener { callback.onError(it) }
            }
        }

        /**
         * Reads the day's sessions with their calorie data and reports them to callback.
         */
        fun readWorkoutSessions(context: Context, date: Date, callback: ErrorFirstCallback<SessionReadResponse?>) {
            val (readStart, readEnd) = dayRange(date)

            val readRequest = SessionReadRequest.Builder()
                .read(DataType.TYPE_CALORIES_EXPENDED) // Calories
                .readSessionsFromAllApps()
                .setTimeInterval(readStart, readEnd, TimeUnit.MILLISECONDS)
                .build()

            val signedInAccount = getSignedInAccount(context)
            // With no signed-in account the callback is never called.
            if (signedInAccount != null) {
                Fitness.getSessionsClient(context, signedInAccount)
                    .readSession(readRequest)
                    .addOnSuccessListener { callback.onSuccess(it) }
                    .addOnFailureListener { callback.onFailure(it) }
            }
        }

        /**
         * Reads the day's sessions with their sleep segments and reports them to callback.
         */
        fun readSleepData(context: Context, date: Date, callback: ResponseCallback) {
            val (readStart, readEnd) = dayRange(date)

            val readRequest = SessionReadRequest.Builder()
                .read(DataType.TYPE_SLEEP_SEGMENT)
                .readSessionsFromAllApps()
                .setTimeInterval(readStart, readEnd, TimeUnit.MILLISECONDS)
                .build()

            val signedInAccount = getSignedInAccount(context)
            if (signedInAccount != null) {
                Fitness.getSessionsClient(context, signedInAccount)
                    .readSession(readRequest)
                    .addOnSuccessListener { SleepSuccessFunction(callback)(it) }
                    .addOnFailureListener { SleepErrorFunction(callback)(it) }
            }
        }
    }
}
