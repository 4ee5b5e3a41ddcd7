/*
 * Fetches the device's last sync dates on the IO dispatcher and turns them into a stack of days
 * still to read. It then starts the per-day reading chain through requestDayData. The stack is
 * popped from the top, so the last date pushed is read first. A Failure result goes straight to
 * errorCallback.
 */
package app.sync.fit

import android.text.TextUtils
import app.common.format.DateUtils
import app.common.result.Result
import com.proyecto.olympictraining.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SyncDataFitViewModel.loadLastSyncDate() // Dentro de la coroutine
{
    val url = "${context.getString(R.string.url_base_members)}${
        context.getString(R.string.endpoint_get_data_last_sync, deviceIdPreferences.getDeviceId())
    }"
    val lastSyncDate = withContext(Dispatchers.IO) {
        syncDataFitRepository.getLastSyncDate(url)
    }
    when (lastSyncDate) {
        is Result.Success -> {
            val data = lastSyncDate.data
            try {
                // A complete sync date takes priority; only without one does lastSyncDate decide
                // the range.
                if (TextUtils.isEmpty(data.completeSyncDate)) {
                    if (TextUtils.isEmpty(data.lastSyncDate)) {
                        // With no sync history, only today and yesterday are read, yesterday
                        // first.
                        currentStack = Stack()
                        val calendarNowDate = Calendar.getInstance()
                        currentStack.push(calendarNowDate.time)
                        calendarNowDate.add(Calendar.DATE, -1)
                        currentStack.push(calendarNowDate.time)
                    } else {
                        // Here the last synced day itself is read again, unlike the complete-date
                        // branch, which starts the day after.
                        if (DateUtils.isWithinWeek(data.lastSyncDate!!)) {
                            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(data.lastSyncDate!!)
                            date?.let {
                                val calendarNowDate = Calendar.getInstance()
                                calendarNowDate.time = it
                                currentStack = createStackFromCalendar(calendarNowDate)
                            }
                        } else {
                            currentStack = createDefaultStack()
                        }
                    }
                } else {
                    if (DateUtils.isWithinWeek(data.completeSyncDate!!)) {
                        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(data.completeSyncDate!!)
                        date?.let {
                            val calendarNowDate = Calendar.getInstance()
                            calendarNowDate.time = it
                            // If completeSyncDate was three days ago, the stack holds the two days
                            // after it plus today.
                            calendarNowDate.add(Calendar.DATE, +1)
                            currentStack = createStackFromCalendar(calendarNowDate)
                        }
                    } else {
                        currentStack = createDefaultStack()
                    }
                }
                requestDayData()
            } catch (exception: Exception) {
                // A parse or DateUtils failure is only logged, so requestDayData does not run and
                // errorCallback is not called.
                exception.printStackTrace()
            }
        }

        is Result.Failure -> {
            errorCallback?.onError()
        }
    }
}
