package app.common.format

/**
 * Passes a sessions response on to receiver.onSleepDataSuccess.
 */
class SleepSuccessFunction(private val receiver: ResponseCallback): ((f.i.a.c.h.g.c) -> Unit)  {
    override fun invoke(p1: f.i.a.c.h.g.c) {
        receiver.onSleepDataSuccess(p1)
    }

}
