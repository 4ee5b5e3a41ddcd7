/*
 * Totals one day's sleep minutes from the session read and stores them on the view model's current
 * record. It then marks sleep ready and lets the view model check whether the day is complete.
 */
package app.sync.fit

import app.common.format.ResponseCallback
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.result.SessionReadResponse
import java.util.concurrent.TimeUnit

class SleepCallback(private val viewModel: SyncDataFitViewModel) :
    ResponseCallback {

    override fun onSuccess(sleepSessionsResponse: SessionReadResponse?) {
        var sleepTime = 0
        val sessions: List<Session>? =
            sleepSessionsResponse?.let { response: SessionReadResponse ->
                val dataDataList = response.sessions
                dataDataList
            }
        sessions?.let { sleepSession ->
            val sessionsSleep = sleepSession.filter { dataSet ->
                val sleepSessionKey = dataSet.activity
                // Only sessions whose activity string contains "sleep" count, each adding its
                // length in whole minutes, truncated, e.g. 7h30m59s gives 450.
                sleepSessionKey.contains("sleep")
            }.map { dataSet ->
                TimeUnit.MILLISECONDS.toMinutes(
                    dataSet.getEndTime(TimeUnit.MILLISECONDS) - dataSet.getStartTime(TimeUnit.MILLISECONDS)
                )
            }
            sleepTime = sessionsSleep.sum().toInt()
        }
        // A null response or no sleep sessions stores 0.
        viewModel.currentSyncDataFit.timeSleep = sleepTime
        viewModel.sleepReady.set(true)
        viewModel.completeIfReady()
    }

    override fun onFailure(exception: Exception?) {
        exception?.printStackTrace()
        viewModel.errorCallback?.onError()
    }
}
