/*
 * Broadcast receiver that collects poll answers into a PollAdapter and recomputes whether the poll
 * can be sent. It handles only intents with the expected action and ignores all others.
 */
package app.adapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalnerix.common.entities.api.polls.QuestionAndAnswer

class PollAnswerReceiver(val pollAdapter: PollAdapter) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action == "com.Zaltalin.TgApp.CHECK_POLL") {
            val pollAnswer = intent.getParcelableExtra<QuestionAndAnswer>("POLL_ANSWERS")
            if (pollAnswer != null) {
                pollAdapter.answers[pollAnswer.idQuestion] = pollAnswer
                // Sending is only allowed once every question has an answer
                var allAnswered = true
                // With 3 questions and answers stored for two, sending stays off; the third answer
                // turns it on. Answers for ids not in the question list do not count.
                pollAdapter.pollData.pollDataItem.questions.forEach {
                    if (pollAdapter.answers[it.idQuestion] == null) {
                        allAnswered = false
                    }
                }
                pollAdapter.sendEnabled.set(allAnswered)
                pollAdapter.footerListener?.onPollToggled(pollAdapter.sendEnabled.get())
            } else {
                // An intent without a readable answer turns sending off, whatever was answered
                // before.
                pollAdapter.sendEnabled.set(false)
                pollAdapter.footerListener?.onPollToggled(pollAdapter.sendEnabled.get())
            }
        }
    }
}
