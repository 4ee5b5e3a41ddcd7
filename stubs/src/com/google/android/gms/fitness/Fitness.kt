// Stand-in for Google Fit (not served): history and session clients. There is no Fit service on the host, so reads return no data.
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
    fun readData(request: DataReadRequest): Task<DataReadResponse> = Tasks.forResult(DataReadResponse(emptyList()))
}

class SessionsClient internal constructor() {
    fun readSession(request: SessionReadRequest): Task<SessionReadResponse> =
        Tasks.forResult(SessionReadResponse(emptyList(), emptyMap()))
}

object Fitness {
    @JvmStatic
    fun getHistoryClient(context: Context, account: GoogleSignInAccount): HistoryClient = HistoryClient()

    @JvmStatic
    fun getSessionsClient(context: Context, account: GoogleSignInAccount): SessionsClient = SessionsClient()
}
