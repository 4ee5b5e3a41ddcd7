package com.zalnerix.health.services

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.JobIntentService
import app.core.interactions.listeners.BookingItemClickListener
import app.core.interactions.listeners.ServiceStopper
import app.sync.fit.ErrorCallback
import app.sync.fit.SyncDataFitViewModel
import app.sync.fit.loadLastSyncDate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class SyncDataFitService : JobIntentService(), ServiceStopper {

    val dependency: BookingItemClickListener by inject()

    override fun stopService() {
        stopSelf()
    }

    /**
     * Runs one Fit sync: the last sync date, then day after day of Fit data, then one upload. The
     * view model reports through errorCallback when it stops, after a failure or the upload.
     */
    override fun onHandleWork(intent: Intent) {
        val viewModel: SyncDataFitViewModel = get()
        val finished = CountDownLatch(1)
        viewModel.errorCallback = object : ErrorCallback {
            override fun onError() {
                finished.countDown()
            }
        }
        runBlocking { viewModel.loadLastSyncDate() }
        finished.await(60, TimeUnit.SECONDS)
    }

    /**
     * Stops the service when the user removes the app's task, so it doesn't outlive the app.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    companion object {
        // Job id used when enqueuing the sync work
        private const val SYNC_DATA_FIT_ID = 28282828

        /**
         * Exposed as a static method so Java callers can use it without the companion.
         */
        @JvmStatic
        fun startSync(context: Context) {
            val intent = Intent(context, SyncDataFitService::class.java)
            intent.setAction("sync_data_fit_action")
            // From Android 8.0 background services can't be started freely, so the work is queued
            // as a job there; older versions start the service directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                JobIntentService.enqueueWork(
                    context,
                    SyncDataFitService::class.java,
                    SYNC_DATA_FIT_ID,
                    intent
                )
            } else {
                context.startService(intent)
            }
        }
    }

}
