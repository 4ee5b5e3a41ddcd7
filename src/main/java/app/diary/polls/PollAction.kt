/*
 * The four actions that CustomPollDialogFragment's pollListener maps onto pollData callbacks.
 */
package app.diary.polls

enum class PollAction {
    CLOSE,
    SEND_POLL,
    DISABLE_POLLS,
    SKIP_POLLS
}
