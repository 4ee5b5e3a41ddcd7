package app.common.format

import com.google.android.gms.fitness.result.SessionReadResponse

/**
 * Passes a sessions response on to receiver.onSuccess.
 */
class SleepSuccessFunction(private val receiver: ResponseCallback): ((SessionReadResponse) -> Unit)  {
    override fun invoke(p1: SessionReadResponse) {
        receiver.onSuccess(p1)
    }

}
