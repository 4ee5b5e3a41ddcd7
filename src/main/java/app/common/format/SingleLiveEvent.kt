package app.common.format

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that delivers each value it is given once: an observer registered after the
 * value was delivered (e.g. after a rotation) does not receive it again.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * One flag for all observers. With several observers, only the first one notified receives
     * each value.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Sends an event with no value. */
    @MainThread
    fun call() {
        // Observers receive null, so they must accept a null value.
        value = null
    }
}
