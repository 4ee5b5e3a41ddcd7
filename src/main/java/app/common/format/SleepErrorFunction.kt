package app.common.format

/**
 * Passes a failure on to receiver.onFailure.
 */
class SleepErrorFunction(private val receiver: ResponseCallback): ((Exception) -> Unit) {

    override fun invoke(p1: Exception) {
        receiver.onFailure(p1)
    }
}
