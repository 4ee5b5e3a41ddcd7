package app.common.format

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import f.i.a.c.e.l.a0
import f.i.a.c.e.l.z
import f.i.a.c.i.h.r0
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * Wraps Google Fit sign-in, subscription and daily reads for one fragment; the read and sum
 * helpers live in the companion so they work from any Context.
 */
class FitnessHelper(private val fragment: Fragment) {

    // android.permission.ACCESS_FINE_LOCATION and android.permission.BODY_SENSORS,
    // plus android.permission.ACTIVITY_RECOGNITION above API 28
    private val permissions = ArrayList<String>()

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
        get() {
            val storage = f.i.a.c.b.a.d.c.n.b(fragment.D())
            // The stored account is read under the storage object's lock, the same way
            // getSignedInAccount does it.
            return synchronized(storage) { storage.b_3 }
        }

    companion object {

        /**
         * Every listed data type is requested with access mode 0; adding a type here changes the
         * scopes the user is asked to grant.
         */
        val fitnessOptions: f.i.a.c.h.b = f.i.a.c.h.b(
            f.i.a.c.h.b.a(null).apply {
                a(DataType.v, 0)
                a(DataType.q, 0)
                a(DataType.u, 0)
                a(DataType.t, 0)
                a(DataType.x, 0)
                a(DataType.r, 0)
                a(DataType.s, 0)
                a(DataType.y, 0)
            },
            null
        )

        fun getSignedInAccount(context: Context): GoogleSignInAccount? {
            val storage = f.i.a.c.b.a.d.c.n.b(context)
            return synchronized(storage) { storage.b_3 }
        }

        /**
         * Only DataType.v points count; the field values are summed as meters and divided by 1000,
         * so 2500 m and 1500 m give 4.0.
         */
        fun sumDistanceKilometers(dataPoints: Iterable<DataPoint>): Double {
            val distancePoints = dataPoints.filter {
                it.m.m == DataType.v
            }

            // NOTE the summed values are in meters!
            return distancePoints.fold(0.0) { total, item ->
                total + item.x(f.i.a.c.h.e.c.A).v().toDouble()
            } / 1000
        }

        /**
         * Returns the value of the newest DataType.u point by timestamp, or 0 when there is none
         * or its field is missing.
         */
        fun getLatestValue(dataPoints: Iterable<DataPoint>): Float {
            val latestPoints = dataPoints.filter {
                it.m.m == DataType.u
            }

            // If two points share the newest timestamp, maxByOrNull keeps the first of them.
            val item: DataPoint? = latestPoints.maxByOrNull { it.w(TimeUnit.MILLISECONDS) }

            if (item != null) {
                return item.x(f.i.a.c.h.e.c.u)?.v() ?: 0.0f
            }

            return 0.0f
        }

        /**
         * Adds the calorie values of every DataType.t data set tied to each returned session; with
         * no sessions the result is 0.0.
         */
        fun sumCalories(sessionsResponse: f.i.a.c.h.g.c): Double {
            var totalCalories = 0.0

            sessionsResponse.a.m.forEach { session ->
                val response = sessionsResponse.a
                // Fails when the session is not in the response, which cannot happen here because
                // the loop walks that same list.
                f.i.a.c.c.a.f(
                    response.m.contains(session),
                    "Attempting to read data for session %s which was not returned",
                    session
                )
                // Data sets of this session holding calories
                val caloriesDataSets = ArrayList<DataSet>()
                for (sessionDataSet in response.n) {
                    // A data set counts only when it belongs to this session and holds calories,
                    // so sets of other sessions are not counted twice.
                    if (f.i.a.c.c.a.x(session, sessionDataSet.m) && DataType.t == sessionDataSet.n.n.m) {
                        caloriesDataSets.add(sessionDataSet.n)
                    }
                }
                totalCalories += caloriesDataSets.flatMap { it.v() }
                    .fold(0.0) { total, item ->
                        total + item.x(f.i.a.c.h.e.c.J).v().toDouble()
                    }
            }

            return totalCalories
        }

        /**
         * Sums the integer field of DataType.x points; the sum is an Int and wraps on overflow.
         */
        fun sumSteps(dataPoints: Iterable<DataPoint>): Int {
            val stepPoints = dataPoints.filter {
                it.m.m == DataType.x
            }

            val total = stepPoints.fold(0) { total, item ->
                total + item.x(f.i.a.c.h.e.c.s).w()
            }
            return total
        }

        /**
         * Like sumSteps, but for DataType.q points and their own field.
         */
        fun sumIntegerValues(dataPoints: Iterable<DataPoint>): Int {
            val integerPoints = dataPoints.filter {
                it.m.m == DataType.q
            }

            val total = integerPoints.fold(0) { total, item ->
                total + item.x(f.i.a.c.h.e.c.r).w()
            }
            return total
        }

        fun subscribe(context: Context) {
            val options: f.i.a.c.h.b = fitnessOptions

            val extraScopes = HashSet<Scope>()

            // 3 is the extension type key used for the fitness options
            val extensions = HashMap<Int, f.i.a.c.b.a.d.c.a>()
            val optParent = options
            // The map is empty at this point, so this check never throws; only one fitness
            // extension, keyed 3, is ever added.
            if (extensions.containsKey(3)) {
                throw IllegalStateException("Only one extension per type may be added")
            }
            optParent.c()
            // The scopes the fitness options need become the requested scopes of the sign-in
            // options.
            extraScopes.addAll(optParent.c())
            extensions[3] = f.i.a.c.b.a.d.c.a(optParent)

            // When scope z is present, scope y is dropped as already covered.
            if (extraScopes.contains(GoogleSignInOptions.z)) {
                val defaultOptions = GoogleSignInOptions.y
                if (extraScopes.contains(defaultOptions)) {
                    extraScopes.remove(defaultOptions)
                }
            }

            val baseOptions = GoogleSignInOptions(
                3, ArrayList<Scope>(extraScopes),
                null,
                false,
                false,
                false,
                null,
                null, extensions,
                null
            )

            val client = f.i.a.c.b.a.d.a(context, baseOptions)
            // Starts the client call; nothing is returned, so the outcome is not seen here.
            client.c()
        }

        /**
         * Reads one daily bucket for the calendar day holding date, from start to end of day in
         * local time.
         */
        fun readAggregatedData(context: Context, date: Date, callback: ResultCallback) {
            val form = Calendar.getInstance()
            form.time = date

            DateUtils.setStartOfDay(form)
            val ts_s = form.timeInMillis

            DateUtils.setEndOfDay(form)
            val ts_e = form.timeInMillis

            val aggregateTypes = mutableListOf<DataType>()
            val aggregateSources = mutableListOf<f.i.a.c.h.e.a>()
            val detailedTypes = mutableListOf<DataType>()
            val detailedSources = mutableListOf<f.i.a.c.h.e.a>()
            val activityTypes = mutableListOf<Long>()
            val mySessions = mutableListOf<Long>()

            // Only data types are added, no data sources
            for (type in listOf(DataType.x, DataType.q, DataType.v, DataType.u)) {
                f.i.a.c.c.a.m(type, "Attempting to use a null data type")
                f.i.a.c.c.a.o(!detailedTypes.contains(type), "Cannot add the same data type as aggregated and detailed")
                if (!aggregateTypes.contains(type)) {
                    aggregateTypes.add(type)
                }
            }

            // Times need to be expressed in milliseconds for the builder
            val read_s =
                TimeUnit.MILLISECONDS.toMillis(ts_s) // Epoch timestamp, in milliseconds
            val read_e = TimeUnit.MILLISECONDS.toMillis(ts_e)

            // One bucket per day
            f.i.a.c.c.a.f(true, "Bucketing strategy already set to %s", 0)
            f.i.a.c.c.a.f(true, "Must specify a valid minimum duration: %d", 1)

            f.i.a.c.c.a.o(
                aggregateSources.isNotEmpty() || aggregateTypes.isNotEmpty() || detailedSources.isNotEmpty() || detailedTypes.isNotEmpty(),
                "Must add at least one data source (aggregated or detailed)"
            )
            // A start at or before epoch 0, or an end not after the start, throws before any
            // request is sent.
            if (read_s <= 0L) {
                throw IllegalStateException(String.format("Invalid start time: %s", read_s))
            }
            if (!(read_e > 0L && read_e > read_s)) {
                throw IllegalStateException(String.format("Invalid end time: %s", read_e))
            }
            if (!(detailedSources.isEmpty() && detailedTypes.isEmpty())) {
                f.i.a.c.c.a.o(true, "Must specify a valid bucketing strategy while requesting aggregation")
            }

            // Bucketing 1 with a length of TimeUnit.DAYS.toMillis(1), which is 86,400,000 ms,
            // gives one bucket for the day.
            val readRequest = f.i.a.c.h.f.a(
                aggregateTypes,
                aggregateSources,
                read_s,
                read_e,
                detailedTypes,
                detailedSources,
                1,
                TimeUnit.DAYS.toMillis(1),
                null,
                0,
                
                false,
                
                true,
                
                null,
                activityTypes,
                mySessions
            )

            val signedInAccount = getSignedInAccount(context)
            // With no signed-in account nothing is requested and the callback is never called.
            if (signedInAccount != null) {
                // build the client for the signed-in account and make request
                val apiClient = f.i.a.c.h.c(context, f.i.a.c.h.i(context, signedInAccount)).g_3
                val pendingResult = apiClient.a(r0(apiClient, readRequest))
                val resultConverter = z(f.i.a.c.h.g.a())
                val completionSource = f.i.a.c.m.h<f.i.a.c.h.g.a>()
                pendingResult.b(a0(pendingResult, completionSource, resultConverter, f.i.a.c.e.l.p.a))

                val request = completionSource.a_4
                // Success and failure are both delivered through f.i.a.c.m.i.a to the callback.
                request.d(f.i.a.c.m.i.a, callback::onDataSuccess)
                request.c(f.i.a.c.m.i.a, callback::onDataError)
            }

        }

        /**
         * Reads the day's sessions with their calorie data, DataType.t, and reports them to
         * callback.
         */
        fun readWorkoutSessions(context: Context, date: Date, callback: ErrorFirstCallback) {

            val form = Calendar.getInstance()
            form.time = date

            DateUtils.setStartOfDay(form)
            val ts_s = form.timeInMillis

            DateUtils.setEndOfDay(form)
            val ts_e = form.timeInMillis

            val activityTypes = mutableListOf<DataType>()
            val sourceSessions = mutableListOf<f.i.a.c.h.e.a>()
            val sessionNames = mutableListOf<String>()

            // Times need to be expressed in milliseconds for the builder
            val read_s = TimeUnit.MILLISECONDS.toMillis(ts_s)
            val read_e = TimeUnit.MILLISECONDS.toMillis(ts_e)

            f.i.a.c.c.a.m(DataType.t, "Attempting to use a null data type")
            if (!activityTypes.contains(DataType.t)) {
                activityTypes.add(DataType.t) // Calories
            }

            // Unlike readAggregatedData, bad times are checked through f.i.a.c.c.a.f, not a direct
            // throw.
            f.i.a.c.c.a.f(read_s > 0L, "Invalid start time: %s", read_s)
            f.i.a.c.c.a.f(read_e > 0L && read_e > read_s, "Invalid end time: %s", read_e)

            val readRequest = f.i.a.c.h.f.b(
                null,
                null,
                read_s,
                read_e,
                activityTypes,
                
                sourceSessions, true, 
                false,
                
                sessionNames,
                null, true, 
                false
            )

            val signedInAccount = getSignedInAccount(context)
            // With no signed-in account the callback is never called.
            if (signedInAccount != null) {
                // build the client for the signed-in account and make request
                val client = f.i.a.c.h.d(context, f.i.a.c.h.i(context, signedInAccount))

                val request = client.c(readRequest)
                request.d(f.i.a.c.m.i.a, callback::onWorkoutDataSuccess)
                request.c(f.i.a.c.m.i.a, callback::onWorkoutDataError)
            }
        }
    }
}
