/*
 * Single-method callback that receives the new enabled state of polls.
 */
package app.diary.polls

interface PollToggleListener {
    fun onPollToggled(isPollsEnabled: Boolean)
}
