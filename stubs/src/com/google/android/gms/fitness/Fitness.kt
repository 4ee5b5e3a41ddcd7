// Stand-in for Google Fit (not served): history and session clients; they answer from the phone's Fit history (FitRecords).
package com.google.android.gms.fitness

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.SessionReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.fitness.result.SessionReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class HistoryClient internal constructor() {
    /**
     * Answers with an already completed task, unlike Google Fit, whose reads complete later, off
     * the calling thread.
     */
    fun readData(request: DataReadRequest): Task<DataReadResponse> = Tasks.forResult(FitRecords.read(request))
}

class SessionsClient internal constructor() {
    fun readSession(request: SessionReadRequest): Task<SessionReadResponse> = Tasks.forResult(FitRecords.read(request))
}

object Fitness {
    @JvmStatic
    fun getHistoryClient(context: Context, account: GoogleSignInAccount): HistoryClient = HistoryClient()

    @JvmStatic
    fun getSessionsClient(context: Context, account: GoogleSignInAccount): SessionsClient = SessionsClient()
}
