package app.diary.polls

/**
 * Receives the poll dialog's actions: close, send, skip or stop polls.
 */
interface PollController {
    fun handleAction(type: PollAction)
}
