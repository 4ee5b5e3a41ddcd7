/*
 * Keeps a local list of active polls and publishes its first entry through currentPoll as the poll
 * to show. requestSearchPollActive fills the list and must run first: answering or skipping only
 * removes polls already loaded. Each request runs its repository call on the IO dispatcher and
 * handles the result back in viewModelScope. A successful answer or skip removes that poll and
 * publishes the next one, or signals noMorePolls when none remain. Failures are reported by
 * emitting false on the matching event.
 */
package app.diary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.repository.polls.PollsRepositoryImpl
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.common.entities.api.polls.PollDataItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PollsViewModel(
    private val pollsRepositoryImpl: PollsRepositoryImpl
) : ViewModel() {

    val currentPoll: SingleLiveEvent<PollDataItem?> = SingleLiveEvent()

    /**
     * Holds the id of the most recent skip request, set before the request is sent.
     */
    var skipPollId: Int = 0
    private var polls = arrayListOf<PollDataItem>()
    val answerPollError: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Holds the parameters of the most recent answer request; only this class can set it.
     */
    var answerParams: ParamsAnswerPoll? = null
        private set
    val skipPollError: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val changeWantPollsResult: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val noMorePolls: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Removes the first poll whose id matches. The break is required because removing from the
     * list while the for loop keeps iterating would make the iterator fail. If the id is not
     * found, the current head is published again.
     */
    private fun removePoll(idPoll: Int) {
        for (item in polls) {
            if (item.idPoll == idPoll) {
                polls.remove(item)
                break
            }
        }
        if (polls.size > 0) {
            currentPoll.value = polls[0]
        } else {
            noMorePolls.value = true
        }
    }

    fun requestAnswerPoll(answerParams: ParamsAnswerPoll) {
        this.answerParams = answerParams
        viewModelScope.launch {
            val responseResult = withContext(Dispatchers.IO) {
                pollsRepositoryImpl.answerPoll(answerParams)
            }
            // On failure the poll stays in the list and currentPoll is left unchanged.
            when (responseResult) {
                is Result.Success -> removePoll(answerParams.idPoll)
                is Result.Failure -> answerPollError.value = false
            }
        }
    }

    fun requestChangeWantPolls(want: Boolean) {
        viewModelScope.launch {
            val responseResult = withContext(Dispatchers.IO) {
                pollsRepositoryImpl.changeWantPolls(want)
            }
            when (responseResult) {
                is Result.Success -> {
                    // The preference is stored only after the server accepts the change, so the
                    // local setting follows the server.
                    pollsRepositoryImpl.settingsPreferences.setMemberWantPolls(want)
                    changeWantPollsResult.value = true
                }
                is Result.Failure -> changeWantPollsResult.value = false
            }
        }
    }

    fun requestSkipPoll(idPoll: Int) {
        skipPollId = idPoll
        viewModelScope.launch {
            val responseResult = withContext(Dispatchers.IO) {
                pollsRepositoryImpl.skipPoll(idPoll)
            }
            when (responseResult) {
                is Result.Success -> removePoll(idPoll)
                is Result.Failure -> skipPollError.value = false
            }
        }
    }

    fun requestSearchPollActive() {
        viewModelScope.launch {
            val responseResult = withContext(Dispatchers.IO) {
                pollsRepositoryImpl.searchPollActive()
            }
            when (responseResult) {
                is Result.Success -> {
                    // An empty result publishes null, just as a failure does, not noMorePolls. New
                    // polls are appended after any that are already loaded.
                    if (responseResult.data.size > 0) {
                        polls.addAll(responseResult.data)
                        currentPoll.value = polls[0]
                    } else {
                        currentPoll.value = null
                    }
                }
                is Result.Failure -> currentPoll.value = null
            }
        }
    }
}
