package app.common.result

/**
 * Success always holds non-null data, while Failure carries the cause along with optional partial
 * data.
 */
sealed class Result<out T> {
    class Success<out T : Any>(val data: T) : Result<T>()
    class Failure<out T>(val exception: Throwable, val data: T?) : Result<T>()
}
