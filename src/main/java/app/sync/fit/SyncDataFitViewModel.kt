/*
 * Drives a day-by-day sync. requestDayData pops the next date, resets the shared record and ready
 * flags, and starts three reads whose callbacks each fill part of currentSyncDataFit. Once all
 * three flags are set, completeIfReady keeps non-empty records and either requests the next date
 * or uploads every pending record in one call. The stack must be filled, by loadLastSyncDate or
 * the stack builders, before requestDayData is called.
 */
package app.sync.fit

import android.content.Context
import androidx.lifecycle.ViewModel
import app.common.format.FitnessHelper
import app.health.repository.SyncDataFitRepository
import app.preferences.DeviceIdPreferences
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.SyncDayDataFit
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Stack
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SyncDataFitViewModel(
    val context: Context,
    val deviceIdPreferences: DeviceIdPreferences,
    val syncDataFitRepository: SyncDataFitRepository
) : ViewModel() {
    private lateinit var requestDate: Date
    lateinit var currentSyncDataFit: SyncDayDataFit
    val stepsReady = AtomicBoolean(false)
    val sleepReady = AtomicBoolean(false)
    val caloriesReady = AtomicBoolean(false)
    var currentStack = Stack<Date>()
    var errorCallback: ErrorCallback? = null
    val pendingSyncData = arrayListOf<SyncDayDataFit>()

    fun completeIfReady() {
        // Each callback calls this, so only the last of the three to arrive passes the check.
        if (stepsReady.get() && sleepReady.get() && caloriesReady.get()) {
            currentSyncDataFit.day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(requestDate)
            currentSyncDataFit.deviceId = deviceIdPreferences.getDeviceId()
            if (!currentSyncDataFit.isEmpty) {
                pendingSyncData.add(currentSyncDataFit)
            }
            if (!currentStack.empty()) {
                requestDayData()
            } else {
                GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        syncDataFitRepository.setDeviceDataDays(
                            "${context.getString(R.string.url_base_members)}${
                                context.getString(R.string.endpoint_set_device_day_data, deviceIdPreferences.getDeviceId())
                            }",
                            pendingSyncData
                        )
                    }
                    // errorCallback is also how the end of the sync is signalled, after the upload
                    // returns.
                    errorCallback?.onError()
                }
            }
        }
    }

    fun createDefaultStack(): Stack<Date> {
        val stack = Stack<Date>()
        val calendar = Calendar.getInstance()
        // Seven entries, today back to six days ago; the oldest is pushed last, so it is read
        // first.
        for (i in 0 .. 6) {
            stack.push(calendar.time)
            calendar.add(Calendar.DATE, -1)
        }
        return stack
    }

    fun createStackFromCalendar(calendar: Calendar): Stack<Date> {
        val stack = Stack<Date>()
        do {
            stack.push(calendar.time)
            calendar.add(Calendar.DATE, 1)
        } while (!calendar.after(Calendar.getInstance()))
        return stack
    }

    fun requestDayData() {
        // pop throws EmptyStackException on an empty stack, so callers must check or fill the
        // stack first.
        requestDate = currentStack.pop()
        currentSyncDataFit = SyncDayDataFit()
        stepsReady.set(false)
        sleepReady.set(false)
        caloriesReady.set(false)
        FitnessHelper.readSleepData(context, requestDate, SleepCallback(this))
        FitnessHelper.readWorkoutSessions(context, requestDate, CaloriesCallback(this))
        FitnessHelper.readAggregatedData(context, requestDate, StepsCallback(this))
    }
}
